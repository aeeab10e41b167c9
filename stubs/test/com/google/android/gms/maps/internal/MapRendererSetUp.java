package com.google.android.gms.maps.internal;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Google Play services' map renderer can't run under Robolectric: before every test, the maps that
 * play-services-maps makes come from the stand-in (stubs/main CreatorImpl).
 */
public final class MapRendererSetUp implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        CreatorImpl.install();
    }
}
