package company.trud.rabota.ui.orders.map;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.maps.internal.CreatorImpl;
import com.google.android.gms.maps.internal.PlayServicesPresent;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.LatLng;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZoneOffset;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.dialogs.MapClusterDialog;
import company.trud.rabota.ui.orders.avaliable.NewMapFragment;
import company.trud.rabota.ui.orders.avaliable.NewOrderFragment;
import standin.BackendServer;
import standin.OrderDates;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PlayServicesPresent.class, instrumentedPackages = "com.google.android.gms.common")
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
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        prefs().edit().putBoolean("is_first_news", true).commit(); // the orders, not the news, come first
        shadowOf((Application) ApplicationProvider.getApplicationContext()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }

    @After
    public void restoreDates() {
        Seed.holdOrders(server, null);
        OrderDates.set(server, 2002, date2002);
        OrderDates.set(server, 2004, date2004);
    }

    @Test
    public void newMapShowsOrdersClusteredAndAMarkerOpensItsDetails() throws Exception {
        // the list, which comes first, can't bind orders here (Order.formattedDateTime's pattern is
        // blank in the first commit): the orders are held back until the map is shown
        CountDownLatch held = new CountDownLatch(1);
        Seed.holdOrders(server, held);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        await(() -> find(activity, NewOrderFragment.class) != null);
        NewOrderFragment tab = find(activity, NewOrderFragment.class);
        await(() -> tab.getChildFragmentManager().getFragments().size() > 0);
        tab.bottomNavView.setSelectedItemId(R.id.nav_map);
        await(() -> find(activity, NewMapFragment.class) != null);
        held.countDown();
        // the toolbar's date picker shows the orders of the picked day
        View toolbar = activity.findViewById(R.id.new_orders_title);
        while (!toolbar.hasOnClickListeners()) toolbar = (View) toolbar.getParent();
        View bar = toolbar;
        await(() -> bar.performClick() && activity.getSupportFragmentManager().findFragmentByTag("data") != null);
        DatePickerDialog picker = (DatePickerDialog) ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("data")).getDialog();
        LocalDate day = LocalDateTime.parse(OrderDates.get(server, 2001)).atZone(ZoneOffset.UTC)
                .withZoneSameInstant(ZoneId.of("Europe/Moscow")).toLocalDate();
        picker.updateDate(day.getYear(), day.getMonthValue() - 1, day.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> !CreatorImpl.maps().isEmpty() && CreatorImpl.maps().get(CreatorImpl.maps().size() - 1).markers().size() == 2);

        // one cluster marker for the two orders at worksite 301, one order marker for 2002 at 302;
        // the cluster's dialog lists its two orders (an order's own dialog, MapDialog, formats the
        // time with the pattern that the first commit leaves blank, so it can't open here)
        CreatorImpl.RenderedMap map = CreatorImpl.maps().get(CreatorImpl.maps().size() - 1);
        Marker cluster = null;
        for (Marker marker : map.markers()) {
            if (!marker.getPosition().equals(new LatLng(55.73, 37.639))) cluster = marker;
        }
        map.click(cluster);
        NewMapFragment mapFragment = find(activity, NewMapFragment.class);
        await(() -> mapFragment.getChildFragmentManager().findFragmentByTag("dialog") != null);
        MapClusterDialog dialog = (MapClusterDialog) mapFragment.getChildFragmentManager().findFragmentByTag("dialog");
        ListView items = ((AlertDialog) dialog.getDialog()).getListView();
        assertEquals(2, items.getAdapter().getCount());
        assertTrue(items.getAdapter().getItem(0).toString().endsWith(", Склад на Тверской"));

        // the picker's and the cluster's data and listeners stayed with the first copies: the
        // copies that the turned screen makes close
        controller.recreate();
        ShadowLooper.idleMainLooper();
        assertNull(find(controller.get(), NewMapFragment.class).getChildFragmentManager().findFragmentByTag("dialog"));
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
