package app.common;

import android.content.Context;
import android.net.Uri;

import bitmap.CenterInsideTransform;
import bitmap.Downsampling;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import engine.CacheStrategy;
import imaging.CacheKey;
import imaging.ImageTransform;
import imaging.LoadOption;
import request.BaseOptions;
import request.LoadListener;

import java.util.ArrayList;

public class AppRequestBuilder<TranscodeType> extends RequestBuilder {
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }

    @Override
    public RequestBuilder A(LoadListener listener) {
        if (listener != null) {
            if (this.V == null) {
                this.V = new ArrayList<>();
            }
            this.V.add(listener);
        }
        return this;
    }

    @Override
    public RequestBuilder C_2(BaseOptions options) {
        return (AppRequestBuilder) super.C_2(options);
    }

    @Override
    public RequestBuilder load(Uri uri) {
        this.U = uri;
        this.W = true;
        return this;
    }

    @Override
    public RequestBuilder load(Object model) {
        this.U = model;
        this.W = true;
        return this;
    }

    @Override
    public RequestBuilder load(String url) {
        this.U = url;
        this.W = true;
        return this;
    }

    public AppRequestBuilder<TranscodeType> centerInside() {
        return (AppRequestBuilder) scaleTransform(Downsampling.CENTER_INSIDE, new CenterInsideTransform());
    }

    @Override
    public BaseOptions apply(BaseOptions options) {
        return (AppRequestBuilder) super.C_2(options);
    }

    @Override
    public AppRequestBuilder<TranscodeType> copy() {
        return (AppRequestBuilder) super.copy();
    }

    @Override
    public BaseOptions decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    @Override
    public BaseOptions diskCacheStrategy(CacheStrategy strategy) {
        return (AppRequestBuilder) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseOptions downsample(Downsampling downsampling) {
        return (AppRequestBuilder) super.downsample(downsampling);
    }

    @Override
    public BaseOptions optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    @Override
    public BaseOptions optionalCenterInside() {
        return (AppRequestBuilder) super.optionalCenterInside();
    }

    @Override
    public BaseOptions optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    @Override
    public BaseOptions resize(int width, int height) {
        return (AppRequestBuilder) super.resize(width, height);
    }

    public AppRequestBuilder<TranscodeType> overrideSize(int width, int height) {
        return (AppRequestBuilder) super.resize(width, height);
    }

    @Override
    public BaseOptions priority(com.bumptech.glide.f_2 priority) {
        return (AppRequestBuilder) super.priority(priority);
    }

    @Override
    public BaseOptions set(LoadOption option, Object value) {
        return (AppRequestBuilder) super.set(option, value);
    }

    @Override
    public BaseOptions signature(CacheKey key) {
        return (AppRequestBuilder) super.signature(key);
    }

    @Override
    public BaseOptions skipMemoryCache(boolean skip) {
        return (AppRequestBuilder) super.skipMemoryCache(skip);
    }

    @Override
    public BaseOptions transform(ImageTransform transform) {
        return (AppRequestBuilder) applyTransform(transform, true);
    }

    @Override
    public BaseOptions useAnimationPool(boolean use) {
        return (AppRequestBuilder) super.useAnimationPool(use);
    }

    @Override
    public Object clone() {
        return copy();
    }
}
