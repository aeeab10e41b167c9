/*
 * OkHttp interceptor that rebuilds every outgoing request with the app's User-Agent and a Bearer
 * token read from preferences under access_token, then passes the new request down the chain.
 */
package app.common;

import kotlin.jvm.internal.Intrinsics;
import company.trud.rabota.common.GlideModule;
import prefs.PreferenceUtils;

import java.util.Objects;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class AuthInterceptor implements Interceptor {
    public final GlideModule imageCache;

    @Override
    public final Response intercept(Interceptor.Chain chain) throws java.io.IOException {
        GlideModule glideModule = this.imageCache;
        Intrinsics.checkNotNullParameter(glideModule, "");
        Request request = chain.request();
        Objects.requireNonNull(request);
        Request.Builder builder = request.newBuilder();
        builder.header("User-Agent", AppUtils.getUserAgent());
        // addHeader appends, whereas header on the line above replaces. The token is read anew on
        // each request, so a changed token applies from the next call.
        builder.addHeader("Authorization", "Bearer " + PreferenceUtils.getString(glideModule.imageCache, "access_token", null, 2));
        return chain.proceed(builder.build());
    }

    public AuthInterceptor(GlideModule glideModule) {
        this.imageCache = glideModule;
    }
}
