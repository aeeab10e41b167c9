/*
 * Drives the login screens against a local backend server. It covers skipping the greeting,
 * successful and failed sign-in, password restore with its 30-second lockout, the forced-update
 * screen and the restart dialog. One server is started for the class and shared by every test, so
 * preferences are cleared before each test and the server's minimum client and retired paths are
 * reset after it. Results are read from stored preferences, the next started activity, shown
 * dialogs and the navigation state.
 */
package company.trud.rabota.ui.login;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.typeCredentials;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.jakewharton.processphoenix.ProcessPhoenix;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.greeting.GreetingActivity;
import standin.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {
    /**
     * Static so that all tests share one server; any change a test makes to it must be undone in
     * serveAsSeeded.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void clearPrefs() {
        // commit, unlike apply, writes synchronously, so the screen built next sees no token or
        // worker id.
        prefs().edit().clear().commit();
        // At 197 the login screen opens normally; outdatedClientOpensUpdateScreen raises the value
        // to 198 to force the update screen.
        server.setMinClient(197);
    }

    @After
    public void serveAsSeeded() {
        // Resets the minimum client and calls retirePaths with no paths, so one test's server
        // changes do not carry into the next.
        server.setMinClient(197);
        server.retirePaths();
    }

    private static LoginActivity loginScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // The login button is awaited because the screen may still be loading when setup returns;
        // typing or clicking earlier would miss the view.
        await(() -> activity.findViewById(R.id.b_login) != null);
        return activity;
    }

    @Test
    public void greetingGoesToLogin() {
        GreetingActivity activity = Robolectric.buildActivity(GreetingActivity.class).setup().get();
        withText(activity.getWindow().getDecorView(), "Пропустить").performClick();
        // getNextStartedActivity consumes the recorded intent, so it is read only once here.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        // Skipping also stores the already_greeting flag.
        assertTrue(prefs().getBoolean("already_greeting", false));
    }

    @Test
    public void seededWorkerLogsInAndReachesMainScreen() {
        LoginActivity activity = loginScreen();
        typeCredentials(activity, "9990000001", "10011");
        activity.findViewById(R.id.b_login).performClick();
        // peek leaves the intent in place, so the getNextStartedActivity call that follows can
        // still read it.
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertFalse(prefs().getString("access_token", "").isEmpty());
        assertFalse(prefs().getString("refresh-token", "").isEmpty());
        // 1001 is the seeded worker id behind phone 9990000001; the order tests use the same id.
        assertEquals(1001L, prefs().getLong("worker", 0));
        assertFalse(prefs().getString("default_city_id", "").isEmpty());
    }

    @Test
    public void wrongPasswordShowsCredentialsMessage() {
        LoginActivity activity = loginScreen();
        typeCredentials(activity, "9990000001", "99999");
        activity.findViewById(R.id.b_login).performClick();
        await(() -> withText(activity.getWindow().getDecorView(), "Неверный номер телефона или пароль") != null);
        // 0 is the default, so this proves that no worker id was stored after the failed attempt.
        assertEquals(0L, prefs().getLong("worker", 0));
    }

    @Test
    public void restoreSendsRequestAndDisablesButtonFor30Seconds() {
        LoginActivity activity = loginScreen();
        // Restore needs only the phone number, so the password stays empty.
        typeCredentials(activity, "9990000003", "");
        View restore = activity.findViewById(R.id.b_restore);
        assertTrue(restore.isEnabled());
        restore.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null);
        assertNotNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "Вам выслана смс с паролем"));
        assertFalse(restore.isEnabled());
        // Advancing the main looper by 30 s runs the delayed task that turns the button back on.
        ShadowLooper.idleMainLooper(30, TimeUnit.SECONDS);
        assertTrue(restore.isEnabled()); // again after 30 s
    }

    @Test
    public void outdatedClientOpensUpdateScreen() {
        // At 198 the client counts as outdated, so the login activity routes to the update
        // fragment instead of the login form.
        server.setMinClient(198);
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.b_update) != null);
        assertEquals(R.id.updateFragment,
                Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId());
    }

    @Test
    public void updatedServerAsksForRestart() {
        // Retiring the version path makes the app treat the server as updated and show the restart
        // dialog.
        server.retirePaths("/api/v1/version");
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(withText(dialog.getWindow().getDecorView(), "Сервер обновлен. Требуется перезапуск"));
        // The dialog cannot be dismissed, so the only way forward is its positive button.
        assertFalse(shadowOf(dialog).isCancelable());
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // The button starts ProcessPhoenix's activity, which restarts the app process.
        assertEquals(ProcessPhoenix.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
