/*
 * Checks the payments screen and its view model. The seeded worker's list starts with a balance
 * row followed by transactions, newest first. A worker without a finance report sees the empty
 * state. The view model's correction puts a balance entry first and moves the last residue
 * transaction to the end, with its comment cleared. The screen tests read row texts per view id
 * from the RecyclerView's attached children.
 */
package company.trud.rabota.ui.payments;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.koin.java.KoinJavaComponent;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.network.api.ApiImpl;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.repository.network.response.single.finreport.FinancialReport;
import company.trud.rabota.repository.network.response.single.finreport.Transaction;
import company.trud.rabota.repository.network.response.single.finreport.TransactionType;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    /**
     * Walks the attached children in layout order, so it only sees rows that have been laid out.
     */
    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    /**
     * The h2000dp qualifier makes the screen tall enough for all four rows to be laid out, so
     * column sees each of them.
     */
    @Test
    @Config(qualifiers = "h2000dp")
    public void paymentsListShowsBalanceThenSeededTransactionsNewestFirst() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_payments);
        // Four rows: the balance row plus three seeded transactions.
        await(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 4);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Текущий баланс", "Выплата на карту", "Вознаграждение", "Начисление за заказ"),
                column(list, R.id.tv_kind));
        // Amounts carry a sign and the ruble mark, so the payout shows as negative.
        assertEquals(Arrays.asList("+1500 ₽", "-1600 ₽", "+500 ₽", "+2600 ₽"), column(list, R.id.tv_wage));
        // Index 2 is the reward row, whose description names the invited person.
        assertEquals("За приглашённого Пётр Иванов", column(list, R.id.tv_description).get(2));
    }

    @Test
    public void workerWithoutFinanceReportSeesEmptyState() {
        prefs().edit().clear().commit();
        // This worker has no finance report on the server, so only the empty-data view shows.
        signIn("9990000004", "10044");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_payments);
        await(() -> activity.findViewById(R.id.tv_empty_data) != null
                && activity.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        // No rows are bound when the report is missing.
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }

    @Test
    public void theLastResidueMovesToTheEndWithoutItsComment() {
        // Two residue entries, the older one first, show that only the later one is moved.
        Transaction oldResidue = new Transaction(new TransactionType("residue"), 100.0, "2026-11-01T00:00:00", "old");
        Transaction residue = new Transaction(new TransactionType("residue"), 700.0, "2026-12-01T00:00:00", "Остаток");
        Transaction salary = new Transaction(new TransactionType("salary"), 2600.0, "2026-12-05T00:00:00", "Заказ");
        FinancialReport report = new FinancialReport("2026-12-17T10:00:00", 3300.0, "2026-12-17",
                Arrays.asList(oldResidue, residue, salary));
        // The API is taken from the Koin container; the report passed in is the one built by hand
        // above.
        List<Transaction> list = new PaymentsViewModel(KoinJavaComponent.get(ApiImpl.class)).getCorrectedTransactionList(report);
        // Traced: the input residue 100, residue 700, salary becomes actual_balance, residue 100,
        // salary, residue 700. A balance row is inserted first, and the 700 residue leaves its
        // place for the end.
        assertEquals(Arrays.asList("actual_balance", "residue", "salary", "residue"),
                Arrays.asList(list.get(0).getTransaction().getKind(), list.get(1).getTransaction().getKind(),
                        list.get(2).getTransaction().getKind(), list.get(3).getTransaction().getKind()));
        // The balance row's comment is built from the report's date string.
        assertEquals("Актуальный баланс на 2026-12-17", list.get(0).getComment());
        assertEquals(100.0, list.get(1).getAmount(), 0);
        assertEquals(700.0, list.get(3).getAmount(), 0);
        // The moved residue loses its comment, while the earlier residue stays at index 1 with
        // amount 100.
        assertEquals("", list.get(3).getComment());
    }
}
