/*
 * Glide builds this module with a Context and calls it while it sets itself up: applyOptions
 * configures the builder, registerComponents fills the registry, and getRequestManagerFactory
 * decides which request managers it creates.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.bumptech.glide.manager.RequestManagerRetriever;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's company.trud.rabota.common.GlideModule:
 * Glide finds this class by name and runs the library module, then the app's module.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final company.trud.rabota.common.GlideModule appGlideModule;

    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new company.trud.rabota.common.GlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
        // The OkHttp module registers first, so the app module's registrations are applied after
        // its own.
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        // No manifest-declared module is excluded by class; whether the manifest is read at all
        // follows the app module's isManifestParsingEnabled.
        return Collections.emptySet();
    }

    @Override
    RequestManagerRetriever.RequestManagerFactory getRequestManagerFactory() {
        // A new factory on each call.
        return new GeneratedRequestManagerFactory();
    }
}
