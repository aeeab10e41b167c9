package company.trud.rabota;

import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import standin.BackendServer;
import standin.Seed;

/**
 * Remote Config's is_new_server_version, once activated, takes the app to the new service at its next
 * start: App reads its flags once in onCreate, and Koin hands ApiImpl the service that the flag names.
 */
@RunWith(RobolectricTestRunner.class)
public class NewServerFlowTest {
    private final BackendServer server = BackendServer.start();

    @After
    public void oldFlowAgain() {
        Seed.remoteConfig(server, "is_new_server_version", null);
    }

    @Test
    public void afterTheFlagIsActivatedTheNextStartLogsInOverTheNewService() throws Exception {
        Seed.remoteConfig(server, "is_new_server_version", "true");
        App app = ApplicationProvider.getApplicationContext();
        Future<Boolean> fetched = Executors.newSingleThreadExecutor()
                .submit(() -> Tasks.await(FirebaseRemoteConfig.getInstance().fetchAndActivate(), 30, TimeUnit.SECONDS));
        while (!fetched.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        fetched.get();
        // the next start of the app's process
        DefaultContextExtKt.stopKoin();
        FirebaseApp.clearInstancesForTest();
        app.onCreate();
        assertTrue(App.Companion.getIsNew().isNew());

        prefs().edit().clear().commit();
        assertEquals(MainActivity.class.getName(), signIn("9990000001", "10011").getComponent().getClassName());
        assertEquals(1001L, prefs().getLong("worker", 0));
        assertNotNull(Seed.lastParams(server, "new get_worker")); // asked of the new service
    }
}
