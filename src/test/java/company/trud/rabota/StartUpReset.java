package company.trud.rabota;

import com.bumptech.glide.Glide;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.internal.ConfigCacheClient;

import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import standin.BackendServer;

/**
 * Robolectric starts a fresh App before every test in a sandbox that keeps its statics, so the Koin
 * container, the Firebase apps, Remote Config's in-memory configs and Glide of the previous test are
 * let go first. The stand-in backend (stubs/) is up before the first App starts, so that the app's and
 * Firebase's calls reach it and never the outside hosts.
 */
public final class StartUpReset implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        BackendServer.start();
        DefaultContextExtKt.stopKoin();
        FirebaseApp.clearInstancesForTest();
        ConfigCacheClient.clearInstancesForTest();
        Glide.tearDown();
    }
}
