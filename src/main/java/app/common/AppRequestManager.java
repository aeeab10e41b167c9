/*
 * Makes every builder this Glide request manager creates an AppRequestBuilder, and makes its
 * stored default options an AppRequestOptions. as builds the subclass directly, while asBitmap and
 * asDrawable reach it through the superclass, which routes them through as, so their casts hold.
 * loadUrl is a shortcut for a drawable request from a text URL.
 */
package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode requestTree, Context context) {
        super(glide, lifecycle, requestTree, context);
    }

    @Override
    public RequestBuilder as(Class cls) {
        return new AppRequestBuilder<>(this.glide, this, cls, this.context);
    }

    @Override
    public RequestBuilder asBitmap() {
        return (AppRequestBuilder) super.asBitmap();
    }

    @Override
    public RequestBuilder asDrawable() {
        return (AppRequestBuilder) super.asDrawable();
    }

    @Override
    protected void setRequestOptions(RequestOptions options) {
        // Options of another class are first copied into a fresh AppRequestOptions with applyFrom,
        // and only then stored.
        if (options instanceof AppRequestOptions) {
            super.setRequestOptions(options);
        } else {
            super.setRequestOptions(new AppRequestOptions().applyFrom(options));
        }
    }

    public AppRequestBuilder<Drawable> loadUrl(String str) {
        RequestBuilder builder = asDrawable();
        builder.load(str);
        return (AppRequestBuilder) builder;
    }
}
