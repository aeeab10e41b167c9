package company.trud.rabota.ui.account;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.ui.account.AccountTabsTest.account;
import static company.trud.rabota.ui.account.AccountTabsTest.tab;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import standin.BackendServer;
import standin.Seed;

/** Waits in src/test/pending: see WHY.md. */
@RunWith(RobolectricTestRunner.class)
public class AboutSaveTest {

    @Test
    public void unknownWorkerSavesNewSurname() {
        MainActivity activity = account("9990000003", "10033");
        View page = tab(activity, 0);
        assertEquals("СОХРАНИТЬ", ((TextView) page.findViewById(R.id.b_save)).getText().toString());
        ((EditText) page.findViewById(R.id.et_surname)).setText("Смирнова");
        page.findViewById(R.id.b_save).performClick();
        JsonObject worker = Seed.worker(BackendServer.start(), 1003);
        await(() -> "Смирнова".equals(worker.get("surname").getAsString()));
        assertEquals("Анна", worker.get("name").getAsString());
    }
}
