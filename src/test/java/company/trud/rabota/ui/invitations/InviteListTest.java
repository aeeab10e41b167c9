/*
 * Tests the invitations list and the referral flows behind it. openInvites signs a worker in,
 * opens the list and waits for rows. The tests read the cards, invite phones through the add form,
 * and verify a referral by code, checking each outcome both on screen and in the server's referral
 * records. referralWithPhone searches those records by phone, comparing digits only.
 */
package company.trud.rabota.ui.invitations;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class InviteListTest {

    private static String text(View card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Counts the RecyclerView's attached child views, so it reflects the rows laid out rather than
     * the adapter's item count.
     */
    private static int rows(MainActivity activity) {
        return ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildCount();
    }

    /** Signs the worker in and opens the invitations list, once it shows its referrals (oldest first). */
    private static MainActivity openInvites(String phone, String password) {
        prefs().edit().clear().commit();
        signIn(phone, password);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_invite);
        // The list view is checked first because it is absent until the destination's view is
        // created.
        await(() -> activity.findViewById(R.id.rv_list) != null && rows(activity) > 0);
        return activity;
    }

    private static JsonObject referralWithPhone(String phone) {
        // Holding the list's lock while iterating keeps a concurrent change by code that also
        // locks it from breaking the loop.
        synchronized (Seed.referrals(BackendServer.start())) {
            for (JsonObject r : Seed.referrals(BackendServer.start())) {
                // Non-digits are stripped before comparing, so a stored number in any format
                // matches the bare digits passed in; null is returned when none matches.
                if (r.get("phone_number").getAsString().replaceAll("\\D", "").equals(phone)) return r;
            }
        }
        return null;
    }

    private static void invite(MainActivity activity, String name, String phone) {
        ((EditText) activity.findViewById(R.id.et_name)).setText(name);
        ((EditText) activity.findViewById(R.id.et_phone)).setText(phone);
        // The send button stays disabled until the form accepts both fields, so the click waits
        // for it.
        await(() -> activity.findViewById(R.id.b_send).isEnabled());
        activity.findViewById(R.id.b_send).performClick();
    }

    @Test
    public void invitationsListShowsSeededReferrals() {
        MainActivity activity = openInvites("9990000001", "10011");
        // Worker 1001 has two seeded referrals, listed oldest first.
        assertEquals(2, rows(activity));
        RecyclerView list = activity.findViewById(R.id.rv_list);
        View worked = list.getChildAt(0);
        View fresh = list.getChildAt(1);
        assertEquals("Пётр Иванов", text(worked, R.id.tv_referral_name));
        assertEquals("Есть смены", text(worked, R.id.tv_status));
        assertEquals("1", text(worked, R.id.tv_shifts));
        assertEquals("Семён Белов", text(fresh, R.id.tv_referral_name));
        assertEquals("79990000102", text(fresh, R.id.tv_phone));
        assertEquals("Новый", text(fresh, R.id.tv_status));
        // A referral without shifts hides the shift count.
        assertEquals(View.GONE, fresh.findViewById(R.id.tv_shifts).getVisibility());
    }

    @Test
    public void invitingANewPhoneAddsAReferralAndAKnownPhoneIsRefused() {
        MainActivity activity = openInvites("9990000004", "10044");
        int before = rows(activity);
        NavController nav = Navigation.findNavController(activity, R.id.nav_host_fragment);
        // The toolbar's add action opens the invite form.
        shadowOf(activity).clickMenuItem(R.id.action_add);
        await(() -> activity.findViewById(R.id.et_phone) != null);

        // Another worker's referral already has this phone
        invite(activity, "Семён Белов", "9990000102");
        // The refusal comes from the server, so the error text is awaited.
        await(() -> withText(activity.getWindow().getDecorView(), "Такой пользователь уже зарегистрирован в нашей системе") != null);

        invite(activity, "Анна Смирнова", "9990000777");
        // Both the record on the server and the confirmation dialog are awaited, since either may
        // come first.
        await(() -> referralWithPhone("79990000777") != null && ShadowDialog.getLatestDialog() instanceof AlertDialog);
        JsonObject created = referralWithPhone("79990000777");
        assertEquals("Анна Смирнова", created.get("name").getAsString());
        // The new referral belongs to the inviting worker, 1004, and starts with status new.
        assertEquals(1004, created.get("worker").getAsLong());
        assertEquals("new", created.get("status").getAsString());

        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming the dialog returns to the list, which then shows one more row than before.
        await(() -> nav.getCurrentDestination().getId() == R.id.nav_invite
                && rows(activity) == before + 1);
    }

    @Test
    public void theReferralsCodeVerifiesItAndAWrongCodeIsRefused() {
        MainActivity activity = openInvites("9990000004", "10044");
        ((RecyclerView) activity.findViewById(R.id.rv_list)).getChildAt(0).performClick();
        await(() -> activity.findViewById(R.id.code_view) != null);
        EditText code = activity.findViewById(R.id.code_view);
        TextView status = activity.findViewById(R.id.status_view);
        assertEquals("Новый", status.getText().toString());

        code.setText("1111");
        // The send button appears only once a code has been typed.
        await(() -> activity.findViewById(R.id.b_send).getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.b_send).performClick();
        await(() -> withText(activity.getWindow().getDecorView(), "Введён неправильный код, внимательно проверьте символы") != null);
        // After the wrong code, the server record keeps the status new.
        assertEquals("new", referralWithPhone("79990000103").get("status").getAsString());

        // The send button is already visible from the first attempt, so the second code is sent
        // without waiting.
        code.setText("5930");
        activity.findViewById(R.id.b_send).performClick();
        await(() -> "Код подтверждён".equals(status.getText().toString()));
        assertEquals("verified_code", referralWithPhone("79990000103").get("status").getAsString());
        // Once the code is verified, the code field is hidden.
        assertEquals(View.GONE, code.getVisibility());
    }
}
