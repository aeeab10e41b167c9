package app.common;

import bitmap.Downsampling;
import engine.CacheStrategy;
import imaging.CacheKey;
import imaging.ImageTransform;
import imaging.LoadOption;
import request.BaseOptions;
import request.ImageOptions;

public final class AppRequestOptions extends ImageOptions {
    @Override
    public BaseOptions apply(BaseOptions options) {
        return (AppRequestOptions) super.apply(options);
    }

    @Override
    public BaseOptions autoClone() {
        return (AppRequestOptions) super.autoClone();
    }

    @Override
    public BaseOptions copy() {
        return (AppRequestOptions) super.copy();
    }

    @Override
    public BaseOptions decode(Class cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    @Override
    public BaseOptions diskCacheStrategy(CacheStrategy strategy) {
        return (AppRequestOptions) super.diskCacheStrategy(strategy);
    }

    @Override
    public BaseOptions downsample(Downsampling downsampling) {
        return (AppRequestOptions) super.downsample(downsampling);
    }

    @Override
    public BaseOptions lock() {
        this.locked = true;
        return this;
    }

    @Override
    public BaseOptions optionalCenterCrop() {
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    @Override
    public BaseOptions optionalCenterInside() {
        return (AppRequestOptions) super.optionalCenterInside();
    }

    @Override
    public BaseOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    @Override
    public BaseOptions resize(int width, int height) {
        return (AppRequestOptions) super.resize(width, height);
    }

    @Override
    public BaseOptions priority(com.bumptech.glide.f_2 priority) {
        return (AppRequestOptions) super.priority(priority);
    }

    @Override
    public BaseOptions set(LoadOption option, Object value) {
        return (AppRequestOptions) super.set(option, value);
    }

    @Override
    public BaseOptions signature(CacheKey key) {
        return (AppRequestOptions) super.signature(key);
    }

    @Override
    public BaseOptions skipMemoryCache(boolean skip) {
        return (AppRequestOptions) super.skipMemoryCache(skip);
    }

    @Override
    public BaseOptions transform(ImageTransform transform) {
        return (AppRequestOptions) applyTransform(transform, true);
    }

    @Override
    public BaseOptions useAnimationPool(boolean use) {
        return (AppRequestOptions) super.useAnimationPool(use);
    }

    @Override
    public Object clone() {
        return (AppRequestOptions) super.copy();
    }

    public AppRequestOptions applyFrom(BaseOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }
}
