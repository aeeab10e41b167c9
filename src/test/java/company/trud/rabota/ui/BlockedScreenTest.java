/*
 * Exercises the screen a banned worker is sent to. One backend server is started for the class,
 * and preferences are cleared before each test. Worker 1002 signs in as banned, and both the login
 * result and a later main screen hand on to the blocked screen. Ban end times are moved on the
 * server with Seed.endBanIn, so the countdown text and the unban button's refusal or success
 * follow from the chosen offset, and the last test puts the seeded ban back.
 */
package company.trud.rabota.ui;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.google.gson.JsonObject;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.network.response.single.ErrorData;
import company.trud.rabota.ui.blocked.BlockedActivity;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class BlockedScreenTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = BackendServer.start();
    }

    @Before
    public void clearPrefs() {
        prefs().edit().clear().commit();
    }

    @Test
    public void bannedWorkersLoginAndMainScreenLeadToBlockedScreen() {
        // signIn returns the intent the login screen starts; for a banned worker it targets the
        // blocked screen and carries the ban details under error_data.
        Intent blocked = signIn("9990000002", "10022");
        assertEquals(BlockedActivity.class.getName(), blocked.getComponent().getClassName());
        assertEquals(501L, ((ErrorData) blocked.getSerializableExtra("error_data")).getBanId());
        // the main screen, opened later, finds the ban too and hands on
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The main screen finds the ban asynchronously, so the test waits for a started activity
        // before reading it.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(BlockedActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * Builds the blocked screen from the login intent and returns once the ban reason has been
     * loaded into its field.
     */
    private static BlockedActivity blockedScreen() {
        Intent blocked = signIn("9990000002", "10022");
        BlockedActivity activity = Robolectric.buildActivity(BlockedActivity.class, blocked).setup().get();
        await(() -> ((TextView) activity.findViewById(R.id.tv_reason)).length() > 0);
        return activity;
    }

    @Test
    public void bannedWorkerSeesReasonAndCountdown() {
        Seed.endBanIn(server, 1002, 2 * 86_400_000L);
        BlockedActivity activity = blockedScreen();
        assertEquals("Невыход на заказ (прогул)", ((TextView) activity.findViewById(R.id.tv_reason)).getText().toString());
        assertEquals("2006", ((TextView) activity.findViewById(R.id.tv_order_id)).getText().toString());
        // The ban ends 2 × 86 400 000 ms, that is 48 hours, after seeding; by the time the timer
        // is drawn a little less remains, so it reads 1 day 23 hours and some minutes.
        assertTrue(((TextView) activity.findViewById(R.id.tv_timer)).getText().toString().startsWith("1 день 23:"));
    }

    @Test
    public void unbanBeforeTheEndIsRefusedAndAfterItReturnsToMainScreen() {
        // With a minute still left, the server refuses the unban.
        Seed.endBanIn(server, 1002, 60_000L);
        BlockedActivity activity = blockedScreen();
        activity.findViewById(R.id.btn_unban).performClick();
        await(() -> withText(activity.getWindow().getDecorView(),
                "Срок блокировки ещё не истёк. Попробуйте разблокировать позднее") != null);

        // The copy is taken before the end time is moved, so it keeps the ban as seeded whatever
        // endBanIn changes in the live record.
        JsonObject ban = Seed.worker(server, 1002).getAsJsonObject("ban").deepCopy();
        // An end 1 ms in the past lets the unban go through.
        Seed.endBanIn(server, 1002, -1L);
        activity.findViewById(R.id.btn_unban).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Seed.worker(server, 1002).add("ban", ban);   // banned again for the other tests
    }
}
