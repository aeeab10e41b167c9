package app.common;

import company.trud.rabota.common.GlideModule;
import checks.VersionChecker;
import storage.PreferenceUtils;

import java.util.Objects;

import net.HttpRequest;
import net.HttpResponse;
import net.RequestInterceptor;
import pipeline.InterceptorChain;

public final class AuthInterceptor implements RequestInterceptor {
    public final GlideModule imageCache;

    @Override
    public final HttpResponse intercept(RequestInterceptor.Chain chain) {
        GlideModule glideModule = this.imageCache;
        VersionChecker.checkParameter(glideModule, "");
        InterceptorChain realChain = (InterceptorChain) chain;
        HttpRequest request = realChain.request;
        Objects.requireNonNull(request);
        HttpRequest.Builder builder = new HttpRequest.Builder(request);
        builder.header("User-Agent", AppUtils.getUserAgent());
        builder.headers.add("Authorization", "Bearer " + PreferenceUtils.getString(glideModule.imageCache, "access_token", null, 2));
        return realChain.proceed(builder.build(), realChain.call, realChain.exchange);
    }

    public AuthInterceptor(GlideModule glideModule) {
        this.imageCache = glideModule;
    }
}
