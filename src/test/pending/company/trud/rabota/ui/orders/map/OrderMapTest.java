package company.trud.rabota.ui.orders.map;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.dialogs.MapDialog;
import company.trud.rabota.ui.orders.avaliable.NewMapFragment;
import company.trud.rabota.ui.orders.avaliable.NewOrderFragment;
import standin.BackendServer;
import standin.OrderDates;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class OrderMapTest {
    private final BackendServer server = BackendServer.start();
    private String date2002;
    private String date2004;

    @Before
    public void ordersOfOneDay() {
        // 2001 and 2004 (same worksite) and 2002 (another) all on the day of 2001
        date2002 = OrderDates.get(server, 2002);
        date2004 = OrderDates.get(server, 2004);
        OrderDates.set(server, 2002, OrderDates.get(server, 2001));
        OrderDates.set(server, 2004, OrderDates.get(server, 2001));
        Seed.setPassword(server, 1001, "10011");
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        prefs().edit().putBoolean("is_first_news", true).commit(); // the orders, not the news, come first
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void restoreDates() {
        OrderDates.set(server, 2002, date2002);
        OrderDates.set(server, 2004, date2004);
    }

    @Test
    public void newMapShowsOrdersClusteredAndAMarkerOpensItsDetails() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> find(activity, NewOrderFragment.class) != null);
        NewOrderFragment tab = find(activity, NewOrderFragment.class);
        await(() -> tab.getChildFragmentManager().getFragments().size() > 0);
        tab.bottomNavView.setSelectedItemId(R.id.nav_map);
        await(() -> !CreatorImpl.maps().isEmpty() && CreatorImpl.maps().get(CreatorImpl.maps().size() - 1).markers().size() == 2);

        // one cluster marker for the two orders at worksite 301, one order marker for 2002 at 302
        CreatorImpl.RenderedMap map = CreatorImpl.maps().get(CreatorImpl.maps().size() - 1);
        Marker single = null;
        for (Marker marker : map.markers()) {
            if (marker.getPosition().equals(new LatLng(55.73, 37.639))) single = marker;
        }
        map.click(single);
        NewMapFragment mapFragment = find(activity, NewMapFragment.class);
        await(() -> mapFragment.getChildFragmentManager().findFragmentByTag("dialog") != null);
        MapDialog dialog = (MapDialog) mapFragment.getChildFragmentManager().findFragmentByTag("dialog");
        assertEquals(2002L, dialog.order.getId());
        ((AlertDialog) dialog.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.nav_details);
        assertEquals(2002L, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getBackStackEntry(R.id.nav_details).getArguments().getLong("id"));
    }

    /** The first fragment of that class anywhere under the activity. */
    private static <T extends Fragment> T find(MainActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    private static <T extends Fragment> T find(java.util.List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
