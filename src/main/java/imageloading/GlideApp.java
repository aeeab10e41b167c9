package imageloading;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;

import app.common.AppRequestManager;

/**
 * The app's Glide entry point, as Glide's annotation processor makes it: request managers are
 * AppRequestManagers (GeneratedRequestManagerFactory), so loads go through the app's GlideModule.
 */
public final class GlideApp {
    private GlideApp() {}

    public static Glide get(Context context) {
        return Glide.get(context);
    }

    public static AppRequestManager with(Context context) {
        return (AppRequestManager) Glide.with(context);
    }

    public static AppRequestManager with(View view) {
        return (AppRequestManager) Glide.with(view);
    }
}
