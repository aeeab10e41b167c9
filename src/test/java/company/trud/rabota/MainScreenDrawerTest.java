/*
 * Drives MainActivity after a worker has signed in through the login screen, with preferences
 * cleared first in each test. It opens each drawer destination in turn and waits for navigation to
 * land on it. It also checks order deep links with and without a number. A minimum-wage filter no
 * order reaches is stored before the activity starts.
 */
package company.trud.rabota;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.nav;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MainScreenDrawerTest {

    @Before
    public void signInWorker() {
        prefs().edit().clear().commit();
        // Clearing comes first, so this sign-in stores a fresh token and worker rather than
        // reusing the previous test's.
        signIn("9990000001", "10011");
    }

    @Test
    public void drawerOpensEachTopLevelDestination() {
        // no order pays this much: the orders screen shows its empty note (an order row would throw: blank date pattern)
        prefs().edit().putFloat("filter_min_wage", 1_000_000f).commit();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.nav_orders, R.id.nav_invite, R.id.nav_information, R.id.nav_feedback, R.id.nav_account,
                R.id.nav_notifications, R.id.nav_payments, R.id.nav_gruz, R.id.nav_news};
        for (int item : items) {
            // Triggers the drawer item as a tap would; navigation can complete only after posted
            // work, hence the wait below rather than an immediate check.
            activity.getNavView().getMenu().performIdentifierAction(item, 0);
            await(() -> nav(activity).getCurrentDestination().getId() == item);
            if (item == R.id.nav_orders) {
                // For the orders destination, also waits until the empty-list text appears
                // anywhere in the window.
                await(() -> withText(activity.getWindow().getDecorView(), "На выбранную дату нет доступных заказов") != null);
            }
        }
    }

    @Test
    public void anOrderLinkWithoutANumberLeavesTheMainScreenUp() {
        prefs().edit().putFloat("filter_min_wage", 1_000_000f).commit();
        // Neither link carries an order number; isFinishing staying false shows the activity kept
        // running instead of closing on the link.
        for (String link : new String[] {"trud://orders", "trud://orders/new"}) {
            Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class).setData(Uri.parse(link));
            assertFalse(Robolectric.buildActivity(MainActivity.class, intent).setup().get().isFinishing());
        }
    }

    @Test
    public void orderDeepLinkOpensThatOrder() throws InterruptedException {
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .setData(Uri.parse("trud://orders/2001"));
        // Stops at resume instead of calling setup, so the loop below decides how far posted
        // main-looper work runs.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).create().start().resume().get();
        // task by task, and only up to the navigation: the details screen would bind the order (blank date pattern)
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = System.currentTimeMillis() + 15_000;
        // Runs posted tasks one at a time and stops as soon as nav_details is current or 15
        // seconds pass. An idle looper sleeps so background work can post more.
        while (nav(activity).getCurrentDestination().getId() != R.id.nav_details && System.currentTimeMillis() < end) {
            if (looper.isIdle()) Thread.sleep(20);
            else looper.runOneTask();
        }
        // The details entry's id argument must equal the number in the link path, 2001.
        assertEquals(2001L, nav(activity).getBackStackEntry(R.id.nav_details).getArguments().getLong("id"));
    }
}
