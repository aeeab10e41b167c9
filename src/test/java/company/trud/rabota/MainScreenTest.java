/*
 * Covers two paths after a signed-in start: logout from the drawer, and a push message of type
 * notification. Logout must blank the token, reset the worker and start LoginActivity. The push
 * test delivers a RemoteMessage to FCMService while the main screen is open. It then rebuilds
 * MainActivity from the posted notification's content intent and checks that it lands on the
 * notifications destination with the message's id.
 */
package company.trud.rabota;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.nav;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.firebase.messaging.RemoteMessage;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.services.firebase.FCMService;
import company.trud.rabota.ui.login.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void signInWorker() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
    }

    @Test
    public void logoutClearsTokenAndOpensLogin() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.getNavView().getMenu().performIdentifierAction(R.id.nav_exit, 0);
        // An empty string, not a removed key, is what logout must leave; a removed key would
        // return the null default and fail.
        assertEquals("", prefs().getString("access_token", null));
        // The -1 default tells a stored 0 apart from a missing key.
        assertEquals(0L, prefs().getLong("worker", -1));
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pushOfTypeNotificationPostsNotificationOpeningNotifications() {
        Bundle data = new Bundle();
        data.putString("type", "notification");
        data.putString("name", "Новый заказ");
        data.putString("description", "Заказ на завтра");
        data.putString("notification_id", "7");
        MainActivity open = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The push is delivered only once the main screen has reached nav_news, so a screen is
        // showing when it arrives.
        await(() -> nav(open).getCurrentDestination().getId() == R.id.nav_news);
        Robolectric.setupService(FCMService.class).onMessageReceived(new RemoteMessage(data));
        assertTrue(prefs().getBoolean("check_notifications", false)); // the open screen marks it unread

        NotificationManager manager = (NotificationManager) ApplicationProvider.getApplicationContext()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Takes the first posted notification; if none was posted, get(0) throws and the test
        // fails.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        // The PendingIntent's saved intent is what a tap would send, so starting MainActivity with
        // it replays opening the notification.
        Intent opened = shadowOf(notification.contentIntent).getSavedIntent();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, opened).setup().get();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.nav_notifications);
        // The "7" sent as text in the push data must arrive as a long navigation argument.
        assertEquals(7L, nav(activity).getBackStackEntry(R.id.nav_notifications).getArguments().getLong("notification_id"));
    }
}
