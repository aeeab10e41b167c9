package company.trud.rabota.ui.login;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.typeCredentials;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.blocked.BlockedActivity;

/**
 * Pending: the stand-in's get_worker answers a banned worker, so login reaches MainActivity (not the
 * login's Blocked branch); MainActivity did not start BlockedActivity within 15 s here (not yet found why).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginBannedTest {
    @Test
    public void bannedWorkerReachesBlockedScreen() {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        await(() -> activity.findViewById(R.id.b_login) != null);
        typeCredentials(activity, "9990000002", "10022");
        activity.findViewById(R.id.b_login).performClick();
        await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        // get_worker answers a banned worker too: the main screen finds the ban and hands on
        MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(BlockedActivity.class.getName(), next.getComponent().getClassName());
        assertNotNull(next.getSerializableExtra("error_data"));
    }
}
