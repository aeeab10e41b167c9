/*
 * Tests the first account tab, which holds the worker's personal data and phone, using the
 * sign-in, tab and dialog helpers of AccountTabsTest. For a confirmed worker the fields are shown
 * and saving leads to the help screen, and the name fields drop a Latin letter. The phone change
 * runs through one dialog that first takes the new number and then, after the server answers, a
 * code.
 */
package company.trud.rabota.ui.account;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static company.trud.rabota.ui.account.AccountTabsTest.account;
import static company.trud.rabota.ui.account.AccountTabsTest.dialog;
import static company.trud.rabota.ui.account.AccountTabsTest.tab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.navigation.Navigation;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.dialogs.newphone.NewPhoneDialog;
import standin.BackendServer;
import standin.Seed;

@RunWith(RobolectricTestRunner.class)
public class AboutTabTest {

    @Test
    public void confirmedWorkerIsShownAndSentToHelpToChange() {
        MainActivity activity = account("9990000001", "10011");
        View page = tab(activity, 0);
        assertEquals("Петров", ((EditText) page.findViewById(R.id.et_surname)).getText().toString());
        assertEquals("Иван", ((EditText) page.findViewById(R.id.et_name)).getText().toString());
        assertEquals("Сергеевич", ((EditText) page.findViewById(R.id.et_patronymic)).getText().toString());
        // The data is confirmed, so the save button below leads to help instead of saving.
        assertTrue(((RadioButton) page.findViewById(R.id.rb_male)).isChecked());
        assertEquals("Ваши данные были ранее подтверждены, для их изменения свяжитесь с нами",
                ((TextView) page.findViewById(R.id.tv_warning)).getText().toString());
        page.findViewById(R.id.b_save).performClick();
        await(() -> Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.helpFragment);
    }

    @Test
    public void aLatinLetterTypedIntoAnEmptyNameFieldIsDropped() {
        View page = tab(account("9990000001", "10011"), 0);
        for (int id : new int[] {R.id.et_surname, R.id.et_name, R.id.et_patronymic}) {
            EditText field = page.findViewById(id);
            // The field is emptied first so the typed letter is the whole text; the filter then
            // leaves the field empty.
            field.setText("");
            field.setText("q");
            assertEquals("", field.getText().toString());
        }
    }

    /** Asks for a code for the phone; returns the dialog that takes the code once the server sent it. */
    private static AlertDialog askCodeFor(View page, String phone) {
        // Clicking change phone shows the dialog asking for the number; after the server answers,
        // its positive button is relabelled for the code step, and the helper waits for that label
        // before returning the dialog.
        page.findViewById(R.id.btn_change_phone).performClick();
        enter(dialog(), phone);
        await(() -> dialog().getButton(DialogInterface.BUTTON_POSITIVE).getText().toString().equals("Подтвердить"));
        return dialog();
    }

    private static void enter(AlertDialog dialog, String text) {
        ((EditText) dialog.findViewById(android.R.id.edit)).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The dialog's listener stayed with the first copy: the copy that the turned screen makes closes. */
    @Test
    public void phoneDialogClosesWhenTheScreenTurns() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        Navigation.findNavController(controller.get(), R.id.nav_host_fragment).navigate(R.id.nav_account);
        tab(controller.get(), 0).findViewById(R.id.btn_change_phone).performClick();
        // Waiting for the dialog to show makes sure it exists before the activity is recreated.
        dialog();
        controller.recreate();
        // Idling lets the recreated activity restore its fragments, and with them any copy of the
        // dialog, before the tag is looked up.
        ShadowLooper.idleMainLooper();
        assertNull(controller.get().getSupportFragmentManager().findFragmentByTag(NewPhoneDialog.TAG));
    }

    @Test
    public void phoneChangesWithTheCodeTheServerSent() {
        BackendServer server = BackendServer.start();
        MainActivity activity = account("9990000006", "10066");
        View page = tab(activity, 0);
        // A code of 0000 is rejected by the server and shown as the wrong-code message.
        enter(askCodeFor(page, "9990000066"), "0000");
        await(() -> withText(activity.getWindow().getDecorView(), "Неправильный код подтверждения") != null);

        // The second request yields a fresh code, read from the server's data for worker 1006,
        // which the dialog accepts.
        enter(askCodeFor(page, "9990000066"), Seed.loginCode(server, 1006));
        await(() -> withText(activity.getWindow().getDecorView(), "Новый номер телефона успешно подтвержден") != null);
        // The server stores the number with a leading 7, so 9990000066 becomes 79990000066 once
        // non-digits are stripped; the field shows the same number formatted as +7 (999)
        // 000-00-66.
        assertEquals("79990000066", Seed.worker(server, 1006).get("phone").getAsString().replaceAll("\\D", ""));
        assertEquals("+7 (999) 000-00-66", ((EditText) page.findViewById(R.id.et_phone)).getText().toString());
    }
}
