package company.trud.rabota;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.net.Uri;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class MainScreenDrawerTest {

    @BeforeClass
    public static void startServer() {
        Seed.setPassword(BackendServer.start(), 1001, "10011");
    }

    @Before
    public void signInWorker() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
    }

    @Test
    public void drawerOpensEachTopLevelDestination() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        int[] items = {R.id.nav_orders, R.id.nav_invite, R.id.nav_information, R.id.nav_feedback, R.id.nav_account,
                R.id.nav_notifications, R.id.nav_payments, R.id.nav_news, R.id.nav_gruz};
        for (int item : items) {
            activity.getNavView().getMenu().performIdentifierAction(item, 0);
            await(() -> Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId() == item);
        }
    }

    private static NavController nav(MainActivity activity) {
        return Navigation.findNavController(activity, R.id.nav_host_fragment);
    }

    @Test
    public void orderDeepLinkOpensThatOrder() {
        Intent link = new Intent(ApplicationProvider.getApplicationContext(), MainActivity.class)
                .setData(Uri.parse("trud://orders/2001"));
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, link).setup().get();
        await(() -> nav(activity).getCurrentDestination().getId() == R.id.nav_details);
        assertEquals(2001L, nav(activity).getBackStackEntry(R.id.nav_details).getArguments().getLong("id"));
    }
}
