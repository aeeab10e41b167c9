package company.trud.rabota.ui.invitations;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;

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
public class InviteListTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    @Test
    public void invitationsListShowsSeededReferrals() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_invite);
        await(() -> activity.findViewById(R.id.rv_list) != null
                && ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount() == 2);
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View worked = list.getChildAt(0);
        View fresh = list.getChildAt(1);
        assertEquals("Пётр Иванов", text(worked, R.id.tv_referral_name));
        assertEquals("Есть смены", text(worked, R.id.tv_status));
        assertEquals("1", text(worked, R.id.tv_shifts));
        assertEquals("Семён Белов", text(fresh, R.id.tv_referral_name));
        assertEquals("79990000102", text(fresh, R.id.tv_phone));
        assertEquals("Новый", text(fresh, R.id.tv_status));
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_shifts).getVisibility());
    }
}
