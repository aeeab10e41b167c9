package company.trud.rabota.common;

import android.content.Context;
import android.util.Log;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.Registry;
import com.bumptech.glide.integration.okhttp3.OkHttpUrlLoader;

import model.GlideUrl;

import kotlin.reflect.KClass;

import support.Koin;

import java.io.InputStream;
import java.util.concurrent.TimeUnit;

import app.common.AuthInterceptor;

import module.AppGlideModule;

import koin.KoinApplication;

import context.GlobalContext;

import preferences.PreferenceUtils;

import jvm.AppServiceLocator;

import okhttp3.OkHttpClient;

import internal.Util;

import logging.HttpLoggingInterceptor;

/**
 * Glide module that loads images through its own OkHttp client, built once in the constructor,
 * with its own timeouts and interceptors.
 */
public final class GlideModule extends AppGlideModule {

    public GlideModule() {
        KClass clazz = AppServiceLocator.kotlinClassOf(PreferenceUtils.class);
        KoinApplication app = GlobalContext.app;
        // Throws if Koin has not been started, so this module must not be created before Koin is
        // started.
        if (app == null) {
            throw new IllegalStateException("KoinApplication has not been started");
        }
        // PreferenceUtils is looked up by its Kotlin class, with no qualifier and no parameters.
        Object instance = ((Koin) app.koin).f().a(clazz, null, null);
        // A missing instance is looked up once more
        if (instance == null) {
            KoinApplication retryApp = GlobalContext.app;
            if (retryApp == null) {
                throw new IllegalStateException("KoinApplication has not been started");
            }
            instance = ((Koin) retryApp.koin).f().a(clazz, null, null);
        }
        // If both lookups return null, imageCache stays null, because casting null does not throw.
        imageCache = (PreferenceUtils) instance;
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        TimeUnit unit = TimeUnit.SECONDS;
        // One 120-second timeout and two 20-second timeouts.
        builder.s = Util.checkDuration("timeout", 120L, unit);
        builder.t = Util.checkDuration("timeout", 20L, unit);
        builder.u = Util.checkDuration("timeout", 20L, unit);
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor();
        // logs headers and bodies
        loggingInterceptor.level = 4;
        builder.d.add(loggingInterceptor);
        // imageCache is assigned above, so it is already set when this module is passed to the
        // interceptor.
        builder.d.add(new AuthInterceptor(this));
        httpClient = new OkHttpClient(builder);
    }

    public final PreferenceUtils imageCache;

    public final OkHttpClient httpClient;

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        // Glide logs at verbose level in every build.
        builder.setLogLevel(Log.VERBOSE);
    }

    /**
     * Image URLs go through httpClient, so image requests get its timeouts and interceptors.
     */
    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        registry.i(GlideUrl.class, InputStream.class,
                new OkHttpUrlLoader.Factory(httpClient));
    }
}
