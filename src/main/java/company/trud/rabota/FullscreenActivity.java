/*
 * Shows one image full screen. The Intent's data URI is loaded through Glide into the
 * CustomImageView from the layout, using the app's AppRequestManager to build the request.
 */
package company.trud.rabota;

import kotlin.jvm.internal.Intrinsics;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import app.common.AppRequestBuilder;
import app.common.AppRequestManager;


import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.example.widget.CustomImageView;

import androidx.appcompat.app.AppCompatActivity;

public final class FullscreenActivity extends AppCompatActivity {
    public CustomImageView contentImage;

    @Override

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_fullscreen);
        View findViewById = findViewById(R.id.fullscreen_content);
        // Throws if the layout has no fullscreen_content view.
        Intrinsics.checkNotNullExpressionValue(findViewById, "findViewById(R.id.fullscreen_content)");
        this.contentImage = (CustomImageView) findViewById;
        // The cast needs Glide to be configured to hand out AppRequestManager instances; otherwise
        // it throws ClassCastException.
        AppRequestManager appRequestManager = (AppRequestManager) Glide.get(this).getRequestManagerRetriever().get(this);
        Intent intent = getIntent();
        // With no Intent, or an Intent without data, the URI is null and is still passed to load.
        Uri data = intent != null ? intent.getData() : null;
        RequestBuilder request = appRequestManager.asDrawable();
        request.load(data);
        // The cast throws ClassCastException if the request manager does not produce
        // AppRequestBuilder instances.
        RequestBuilder typedRequest = (AppRequestBuilder) request;
        CustomImageView customImageView = this.contentImage;
        if (customImageView != null) {
            typedRequest.into(customImageView);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("content");
            throw null;
        }
    }
}
