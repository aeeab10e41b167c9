/*
 * Signs in the seeded worker, opens the notifications list and checks the two seeded cards, their
 * unread marks and the check_notifications preference. It then taps the unread card and waits for
 * its mark to vanish once the list reloads.
 */
package company.trud.rabota.ui.notifications;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;

@RunWith(RobolectricTestRunner.class)
public class NotificationsTest {

    /**
     * Uses the child index, which matches the adapter position here because both rows are attached
     * and nothing has scrolled.
     */
    private static View card(MainActivity activity, int position) {
        return ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildAt(position);
    }

    @Test
    public void listShowsSeededNotificationsAndTapMarksOneReadOnServer() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_notifications);
        // Polls until the fragment has inflated and both cards are bound; checking earlier would
        // find an empty list.
        await(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 2);
        View unread = card(activity, 0);
        assertEquals("Новый заказ рядом", ((TextView) unread.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Перечислено 2600 руб.", ((TextView) card(activity, 1).findViewById(R.id.tv_description)).getText().toString());
        // iv_check shows only on the unread card.
        assertEquals(View.VISIBLE, unread.findViewById(R.id.iv_check).getVisibility());
        assertEquals(View.GONE, card(activity, 1).findViewById(R.id.iv_check).getVisibility());
        // The flag is true while an unread notification exists.
        assertTrue(prefs().getBoolean("check_notifications", false));

        unread.performClick();
        // The list comes again from the server, which now holds the notification as read.
        await(() -> card(activity, 0).findViewById(R.id.iv_check).getVisibility() == View.GONE);
        // The default here is true, so the check passes only if false was actually written.
        assertFalse(prefs().getBoolean("check_notifications", true));
    }
}
