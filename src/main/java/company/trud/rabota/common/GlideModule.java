/*
 * Builds one OkHttp client for Glide and sends Glide's URL image loads through it. The constructor
 * first gets a PreferenceUtils instance from the global Koin container, so Koin must be started
 * before Glide creates this module. It then builds the client with timeouts, body logging and
 * AuthInterceptor. registerComponents hands that client to Glide, and applyOptions turns on
 * verbose Glide logging.
 */
package company.trud.rabota.common;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import com.bumptech.glide.load.model.GlideUrl;

import kotlin.reflect.KClass;

import org.koin.core.Koin;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.common.AuthInterceptor;

import com.bumptech.glide.module.AppGlideModule;

import org.koin.core.KoinApplication;

import org.koin.core.context.GlobalContext;

import prefs.PreferenceUtils;

import kotlin.jvm.internal.Reflection;

import okhttp3.OkHttpClient;

import okhttp3.logging.HttpLoggingInterceptor;

public final class GlideModule extends AppGlideModule {

    public GlideModule() {
        // The lookup uses the Kotlin class of PreferenceUtils, with no qualifier and no
        // parameters.
        KClass clazz = Reflection.getOrCreateKotlinClass(PreferenceUtils.class);
        KoinApplication app = GlobalContext.INSTANCE.getKoinApplicationOrNull();
        // If Koin has not been started there is no container to ask, so construction fails with
        // IllegalStateException.
        if (app == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        Object instance = ((Koin) app.getKoin()).get(clazz, null, null);
        // A missing instance is looked up once more
        if (instance == null) {
            KoinApplication retryApp = GlobalContext.INSTANCE.getKoinApplicationOrNull();
            if (retryApp == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            instance = ((Koin) retryApp.getKoin()).get(clazz, null, null);
        }
        // This is assigned before AuthInterceptor receives this, so the interceptor can already
        // read imageCache.
        imageCache = (PreferenceUtils) instance;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // Connecting may take up to 120 seconds; reads and writes may take up to 20 seconds each.
        builder.connectTimeout(120L, unit);
        builder.readTimeout(20L, unit);
        builder.writeTimeout(20L, unit);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // logs headers and bodies
        loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Interceptors run in the order they are added, so the logger sees each request before
        // AuthInterceptor and each response after it.
        builder.addInterceptor(loggingInterceptor);
        builder.addInterceptor(new AuthInterceptor(this));
        httpClient = builder.build();
    }

    public final PreferenceUtils imageCache;

    public final OkHttpClient httpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        builder.setLogLevel(Log.VERBOSE);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        // The loader is replaced rather than appended, so every GlideUrl load uses httpClient,
        // with its timeouts and interceptors, instead of Glide's default fetcher.
        registry.replace(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(httpClient));
    }
}
