package app.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import lifecycle.LifecycleSource;
import lifecycle.RequestTree;
import request.ImageOptions;

public class AppRequestManager extends RequestManager {
    public AppRequestManager(Glide glide, LifecycleSource lifecycle, RequestTree requestTree, Context context) {
        super(glide, lifecycle, requestTree, context);
    }

    @Override
    public RequestBuilder i(Class cls) {
        return new AppRequestBuilder<>(this.p, this, cls, this.q);
    }

    @Override
    public RequestBuilder j() {
        return (AppRequestBuilder) i(Bitmap.class).C_2(RequestManager.A);
    }

    @Override
    public RequestBuilder k() {
        return (AppRequestBuilder) super.k();
    }

    @Override
    public void n(ImageOptions options) {
        if (options instanceof AppRequestOptions) {
            super.n(options);
        } else {
            super.n(new AppRequestOptions().applyFrom(options));
        }
    }

    public AppRequestBuilder<Drawable> loadUrl(String str) {
        RequestBuilder builder = k();
        builder.load(str);
        return (AppRequestBuilder) builder;
    }
}
