/*
 * Runs the flows that differ once App starts on the new service. Before the tests, the class-level
 * hooks set is_new_server_version on BackendServer, and afterwards they reset it. Each test first
 * calls startOnTheNewService. That method fetches and activates Remote Config, stops Koin, clears
 * Firebase instances and reruns App.onCreate, so the flag is read anew. The tests then check the
 * server's recorded request parameters and seeded worker data to show which calls reached the new
 * service.
 */
package company.trud.rabota;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.typeCredentials;
import static company.trud.rabota.Screens.withText;
import static company.trud.rabota.ui.account.AccountTabsTest.account;
import static company.trud.rabota.ui.account.AccountTabsTest.pickFromGallery;
import static company.trud.rabota.ui.account.AccountTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

import company.trud.rabota.ui.login.LoginActivity;
import standin.BackendServer;
import standin.Seed;

/**
 * Remote Config's is_new_server_version, once activated, takes the app to the new service at its next
 * start: App reads its flags once in onCreate, and Koin hands ApiImpl the service that the flag names.
 * The jobs whose new-service branch differs from the old one run here (worker 1007 is theirs).
 */
@RunWith(RobolectricTestRunner.class)
// A sandbox of its own, as a process of its own: RpcRequestBody reads the flag once per process
// (its companion's isNew), which a restart within the other tests' sandbox wouldn't do again.
@Config(instrumentedPackages = "company.trud.rabota.repository.network.request")
public class NewServerFlowTest {
    /**
     * Kept to read recorded parameters, worker records and stored files through Seed.
     */
    private final BackendServer server = BackendServer.start();

    @BeforeClass
    public static void newServiceServed() {
        // Seeded before any test builds the app, so the first fetch in startOnTheNewService sees
        // the value true.
        Seed.remoteConfig(BackendServer.start(), "is_new_server_version", "true");
    }

    @AfterClass
    public static void oldServiceServed() {
        // Reset with null once the class is done, so the flag does not carry into the other test
        // classes.
        Seed.remoteConfig(BackendServer.start(), "is_new_server_version", null);
    }

    /** Activates the flag that the stand-in serves, then starts the app's process state anew. */
    private void startOnTheNewService() throws Exception {
        App app = ApplicationProvider.getApplicationContext();
        FirebaseRemoteConfig config = FirebaseRemoteConfig.getInstance();
        Future<Boolean> fetched = Executors.newSingleThreadExecutor().submit(() -> {
            // fetch(0L) ignores any cached values, and activate then makes the fetched ones
            // current; both waits run off the main thread, as Tasks.await requires.
            Tasks.await(config.fetch(0L), 30, TimeUnit.SECONDS);
            return Tasks.await(config.activate(), 30, TimeUnit.SECONDS);
        });
        while (!fetched.isDone()) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        fetched.get();
        // Koin and Firebase are torn down before onCreate, which starts both again and would clash
        // with instances still running.
        DefaultContextExtKt.stopKoin();
        FirebaseApp.clearInstancesForTest();
        app.onCreate();
        // Confirms App read the activated flag; without it the steps below would exercise the old
        // service.
        assertTrue(App.Companion.getIsNew().isNew());
    }

    @Test
    public void afterTheFlagIsActivatedTheNextStartChecksTheVersionAndLogsInOverTheNewService() throws Exception {
        startOnTheNewService();
        // Cleared after the restart, so the sign-in starts with no stored token or worker.
        prefs().edit().clear().commit();
        assertEquals(MainActivity.class.getName(), signIn("9990000001", "10011").getComponent().getClassName());
        // 1001 is the worker id the new-service login must store.
        assertEquals(1001L, prefs().getLong("worker", 0));
        assertNotNull(Seed.lastParams(server, "new get_version")); // the splash screen's check
        assertNotNull(Seed.lastParams(server, "new get_worker")); // asked of the new service
    }

    @Test
    public void restoreOfAnUnknownPhoneAsksTheNewServiceToRegisterIt() throws Exception {
        startOnTheNewService();
        prefs().edit().clear().commit();
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // An empty password with a phone the server does not know; pressing restore then asks for
        // it to be registered.
        typeCredentials(activity, "9990000099", "");
        activity.findViewById(R.id.b_restore).performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        // The ten typed digits must be sent with the +7 prefix in the first parameter object.
        assertEquals("+79990000099", Seed.lastParams(server, "new get_password_or_registrate")
                .getAsJsonArray().get(0).getAsJsonObject().get("phone_number").getAsString());
    }

    @Test
    public void cardIsSavedAsTheWorkersBankCard() throws Exception {
        startOnTheNewService();
        MainActivity activity = account("9990000007", "10077");
        // tab(activity, 3) gives the page holding the card number field and its save button.
        View page = tab(activity, 3);
        ((EditText) page.findViewById(R.id.etCardNumber)).setText("4111111111111111");
        page.findViewById(R.id.btnSave).performClick();
        await(() -> withText(activity.getWindow().getDecorView(), "Данные успешно обновлены") != null);
        // Both the worker record on the server and the first bank card of the set_worker request
        // must carry the typed number.
        assertEquals("4111111111111111", Seed.worker(server, 1007).get("card_number").getAsString());
        assertEquals("4111111111111111", Seed.lastParams(server, "new set_worker").getAsJsonArray().get(0).getAsJsonObject()
                .getAsJsonArray("bank_cards").get(0).getAsJsonObject().get("number").getAsString());
    }

    @Test
    public void galleryPhotoIsUploadedAndListed() throws Exception {
        startOnTheNewService();
        MainActivity activity = account("9990000007", "10077");
        // Picking from the gallery needs read permission, granted on the shadow application
        // beforehand.
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        RecyclerView uploads = tab(activity, 2).findViewById(R.id.rv_uploads);
        // One row is listed before anything is uploaded; the upload must bring the count to two.
        await(() -> uploads.getChildCount() == 1);
        // Picks a four-byte image; the stored file's length checked below must match it.
        pickFromGallery(activity, uploads, new byte[]{(byte) 0xFF, (byte) 0xD8, (byte) 0xFF, (byte) 0xD9});
        JsonObject worker = Seed.worker(server, 1007);
        // Waits for both the server's file list and the screen's list, since the upload and the
        // list refresh finish separately.
        await(() -> worker.getAsJsonArray("files").size() == 1 && uploads.getChildCount() == 2);
        String id = worker.getAsJsonArray("files").get(0).getAsJsonObject().get("id").getAsString();
        assertEquals(4, Seed.file(server, id).length);
        // the listed photo opens from the new files address, which carries the session's token
        uploads.getChildAt(1).findViewById(R.id.iv_content).performClick();
        String url = shadowOf(activity).getNextStartedActivity().getData().toString();
        // The url is the assertion message, so a failure shows the address that was opened.
        assertTrue(url, url.contains("/download?token=" + prefs().getString("access_token", null) + "&id=" + id));
    }
}
