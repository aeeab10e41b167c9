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
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;

@RunWith(RobolectricTestRunner.class)
public class PaymentsTest {

    private static List<String> column(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        }
        return texts;
    }

    @Test
    @Config(qualifiers = "h2000dp")
    public void paymentsListShowsBalanceThenSeededTransactionsNewestFirst() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_payments);
        await(() -> activity.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount() == 4);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        assertEquals(Arrays.asList("Текущий баланс", "Выплата на карту", "Вознаграждение", "Начисление за заказ"),
                column(list, R.id.tv_kind));
        assertEquals(Arrays.asList("+1500 ₽", "-1600 ₽", "+500 ₽", "+2600 ₽"), column(list, R.id.tv_wage));
        assertEquals("За приглашённого Пётр Иванов", column(list, R.id.tv_description).get(2));
    }

    @Test
    public void workerWithoutFinanceReportSeesEmptyState() {
        prefs().edit().clear().commit();
        signIn("9990000004", "10044");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_payments);
        await(() -> activity.findViewById(R.id.tv_empty_data) != null
                && activity.findViewById(R.id.tv_empty_data).getVisibility() == View.VISIBLE);
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.recycler_view)).getChildCount());
    }
}
