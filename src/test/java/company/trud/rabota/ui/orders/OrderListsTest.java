/*
 * Signs in the seeded worker, applies a four-hour duration filter through the filter screen and
 * opens the order tabs. It then checks what the app sends to the server: the get_orders filter,
 * the near-distance radius and the tab-transition metric. It also checks the sequence of built-in
 * tips on the New tab. Requests are read back from the server's recorded call parameters, so each
 * check polls until the asynchronous request has arrived.
 */
package company.trud.rabota.ui.orders;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import standin.BackendServer;
import standin.Seed;

/**
 * The order tabs. Every seeded order lasts six hours or more, so a four-hour filter leaves the New tab
 * empty; a list that shows orders can't be bound here (Order.formattedDateTime's pattern is blank in the
 * first commit), so these cases keep the lists empty.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderListsTest {
    /**
     * Each test instance gets its own server handle, which lastOrdersFilter and the Seed calls
     * read from.
     */
    private final BackendServer server = BackendServer.start();
    private MainActivity activity;

    @Before
    public void signInAndFilterOnFourHours() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        nav.navigate(R.id.nav_filter);
        // The filter screen inflates after navigation, so the radio button is awaited before it is
        // clicked.
        await(() -> activity.findViewById(R.id.rb_4_duration) != null);
        activity.findViewById(R.id.rb_4_duration).performClick();
        // The chosen duration takes effect through Apply; the order tabs opened next send it in
        // their requests.
        activity.findViewById(R.id.b_apply).performClick();
        nav.navigate(R.id.nav_orders);
    }

    private JsonObject lastOrdersFilter() {
        // The parameters of the last get_orders call are an array whose first element holds a
        // filter object; its fields are what the current list asked for.
        return Seed.lastParams(server, "get_orders").getAsJsonArray().get(0).getAsJsonObject().getAsJsonObject("filter");
    }

    private boolean noteShows(int text) {
        TextView note = activity.findViewById(R.id.tv_message);
        // The note must be attached and shown, and contentEquals compares the CharSequence text
        // directly.
        return note != null && note.isShown() && activity.getString(text).contentEquals(note.getText());
    }

    @Test
    public void aDurationFilterNarrowsTheNewListToItsEmptyNote() {
        await(() -> noteShows(R.string.new_empty_note));
        // The four-hour radio button arrives at the server as max_hours_from 4.
        assertEquals(4, lastOrdersFilter().get("max_hours_from").getAsInt());
    }

    @Test
    public void aNearDistanceButtonAsksForThatRadius() {
        JsonObject far = new JsonObject();
        far.addProperty("latitude", 59.93);
        far.addProperty("longitude", 30.31);
        // Adds a location object to worker 1001's seeded record before the tab is opened.
        Seed.worker(server, 1001).add("location", far);
        await(() -> activity.findViewById(R.id.orders_tabs) != null);
        ((com.google.android.material.tabs.TabLayout) activity.findViewById(R.id.orders_tabs)).getTabAt(1).select();
        await(() -> activity.findViewById(R.id.btn_ten) != null && activity.findViewById(R.id.btn_ten).isShown());
        activity.findViewById(R.id.btn_ten).performClick();
        // The request sent after the tap must carry both the near category and a distance of
        // 10000; a poll is used because the request is sent asynchronously.
        await(() -> "near".equals(lastOrdersFilter().get("category_for_worker").getAsString())
                && lastOrdersFilter().get("distance").getAsInt() == 10000);
    }

    @Test
    public void theNewTabSendsItsTransitionMetric() {
        JsonObject sent = JsonParser.parseString(
                "{\"worker_id\":1001,\"action\":\"transition\",\"data\":{\"destination\":\"new_tab\"}}").getAsJsonObject();
        // JsonObject equality compares every field, so the metric must match exactly, including
        // the nested destination.
        await(() -> Seed.metrics(server).contains(sent));
    }

    /**
     * When a tip is showing, it is the last child added to the decor view; any other last child
     * yields null.
     */
    private d3.a_2 tip() {
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View last = decor.getChildAt(decor.getChildCount() - 1);
        return last instanceof d3.a_2 ? (d3.a_2) last : null;
    }

    @Test
    public void theNewTabShowsItsBuiltInTipsInTurn() {
        String[] headers = {"Смена даты", "Фильтр", "Заказы"};
        // Each header is paired by index with the view that its tip must point at.
        int[] targets = {R.id.customTitleLayout, R.id.action_filter, R.id.orders_tabs};
        for (int i = 0; i < headers.length; i++) {
            // Copied to a local because the lambda can capture only effectively final variables.
            String header = headers[i];
            await(() -> tip() != null && tip().L.toString().startsWith(header));
            assertEquals(targets[i], tip().getTargetView().getId());
            // Clicking the current tip lets the next one appear.
            tip().performClick();
        }
        // No tip remains once all three have been clicked.
        assertNull(tip());
    }
}
