/*
 * Checks what App sets up at start and how Remote Config behaves. The first test resolves every
 * mapping of NetworkModule's appModule, dataModule and viewModelModule from the global Koin
 * container and counts them. It then writes through PreferenceUtils to confirm the value lands in
 * main_preferences. The second test fetches and activates Remote Config on a worker thread while
 * the main looper is pumped, then checks which keys keep their default and which take the fetched
 * value.
 */
package company.trud.rabota;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;

import androidx.test.core.app.ApplicationProvider;

import app.di.NetworkModule;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.Arrays;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.JvmClassMappingKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.module.Module;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import prefs.PreferenceUtils;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    @Test
    public void onCreateStartsTheContainerAndEveryDefinitionResolves() {
        App app = ApplicationProvider.getApplicationContext();
        // Robolectric has run App.onCreate by the time the context is handed out, so the
        // companion's INSTANCE must already be this object.
        assertSame(app, App.Companion.getINSTANCE());
        // Every job shows by default: the kill switch is off and the partner card on.
        assertFalse(App.Companion.getDisableSvLd().isDisableSvLd());
        assertTrue(App.Companion.getIsGruzCard().isCard());
        Koin koin = GlobalContext.INSTANCE.get();
        int definitions = 0;
        // Each mapping is resolved by its primary type with no qualifier and no parameters. The
        // bean definition's text is the assertion message, so a definition that resolves to null
        // is named in the failure.
        for (Module module : Arrays.asList(NetworkModule.appModule, NetworkModule.dataModule, NetworkModule.viewModelModule)) {
            for (InstanceFactory<?> factory : module.getMappings().values()) {
                assertNotNull(factory.getBeanDefinition().toString(),
                        koin.get(factory.getBeanDefinition().getPrimaryType(), null, null));
                definitions++;
            }
        }
        // Counts mappings across all three modules, so adding or removing a binding in any of them
        // changes this total.
        assertEquals(10 + 1 + 23, definitions);
        // What the app stores goes to the "main_preferences" file.
        PreferenceUtils prefs = koin.get(JvmClassMappingKt.getKotlinClass(PreferenceUtils.class), null, null);
        prefs.putString("login", "9001234567");
        SharedPreferences file = app.getSharedPreferences("main_preferences", 0);
        assertEquals("9001234567", file.getString("login", null));
    }

    @Test
    public void remoteConfigKeepsItsDefaultsAndActivatesWhatTheStandInSends() throws Exception {
        ApplicationProvider.getApplicationContext();
        FirebaseRemoteConfig remoteConfig = FirebaseRemoteConfig.getInstance();
        // Tasks.await may not run on the main thread. The fetch waits on its own executor while
        // this thread idles the main looper, where Firebase posts its callbacks.
        Future<Boolean> fetched = Executors.newSingleThreadExecutor()
                .submit(() -> Tasks.await(remoteConfig.fetchAndActivate(), 30, TimeUnit.SECONDS));
        while (!fetched.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        // Rethrows a failure or timeout of the fetch as ExecutionException, failing the test.
        fetched.get();
        // help_pages isn't in stubs/remote-config.json: its default stays; the interval comes from there.
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_DEFAULT, remoteConfig.getValue("help_pages").getSource());
        assertTrue(remoteConfig.getString("help_pages").contains("details"));
        assertEquals(FirebaseRemoteConfig.VALUE_SOURCE_REMOTE, remoteConfig.getValue("orders_update_interval_min").getSource());
        // The source check above shows this 10 is the fetched value, not the default.
        assertEquals(10L, remoteConfig.getLong("orders_update_interval_min"));
    }
}
