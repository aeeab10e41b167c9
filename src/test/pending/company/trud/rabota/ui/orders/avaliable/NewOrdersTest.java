package company.trud.rabota.ui.orders.avaliable;

import static company.trud.rabota.Screens.await;
import static company.trud.rabota.Screens.prefs;
import static company.trud.rabota.Screens.signIn;
import static company.trud.rabota.Screens.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import company.trud.rabota.MainActivity;
import company.trud.rabota.R;
import company.trud.rabota.ui.adapters.holders.ViewHolderItem;
import company.trud.rabota.ui.orders.details.OrderDetailsFragment;
import standin.BackendServer;
import standin.Records;

/** The New tab's list, an order's details opened from it, and signing up there. */
@RunWith(RobolectricTestRunner.class)
public class NewOrdersTest {
    private final BackendServer server = BackendServer.start();
    private MainActivity activity;
    private NewListFragment list;

    @Before
    public void newTab() {
        prefs().edit().clear().commit();
        signIn("9990000001", "10011");
        prefs().edit().putBoolean("is_first_news", true).commit(); // the orders, not the news, come first
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(() -> find(activity.getSupportFragmentManager().getFragments(), NewListFragment.class) != null);
        list = find(activity.getSupportFragmentManager().getFragments(), NewListFragment.class);
        await(() -> list.getAdapter().viewHolders.size() > 0);
    }

    @Test
    public void listsTheNewOrdersUnderTheirDates() {
        // 2001, 2002 and 2004 are new for worker 1001, on days 1, 2 and 5 from now
        List<Object> rows = new ArrayList<>();
        for (ViewHolderItem item : list.getAdapter().viewHolders) {
            rows.add(item instanceof ViewHolderItem.OrderItem ? (Object) ((ViewHolderItem.OrderItem) item).order.getId()
                    : item.getClass().getSimpleName());
        }
        assertEquals(List.of("DateItem", 2001L, "DateItem", 2002L, "DateItem", 2004L), rows);
    }

    @Test
    public void anOrderOpensItsDetailsWithItsFields() {
        OrderDetailsFragment details = openDetailsOf2001();
        assertEquals(2001L, Navigation.findNavController(activity, R.id.nav_host_fragment)
                .getBackStackEntry(R.id.nav_details).getArguments().getLong("id"));
        assertNotNull(withText(details.requireView(), "ООО Склад-Сервис"));
        assertNotNull(withText(details.requireView(), "Перчатки, удобная обувь"));
    }

    @Test
    public void signingUpChangesTheStatusOnTheServer() {
        OrderDetailsFragment details = openDetailsOf2001();
        details.requireView().findViewById(R.id.btn_sign_up).performClick();
        await(() -> details.getChildFragmentManager().findFragmentByTag("confirm") != null);
        DialogFragment confirm = (DialogFragment) details.getChildFragmentManager().findFragmentByTag("confirm");
        ((AlertDialog) confirm.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "sign_up".equals(Records.status(server, 1001, 2001)));
    }

    private OrderDetailsFragment openDetailsOf2001() {
        await(() -> withText(list.requireView(), "Грузчик на склад") != null);
        View row = withText(list.requireView(), "Грузчик на склад");
        while (!(row.getParent() instanceof RecyclerView)) row = (View) row.getParent();
        row.performClick();
        await(() -> Navigation.findNavController(activity, R.id.nav_host_fragment).getCurrentDestination().getId() == R.id.nav_details);
        await(() -> find(activity.getSupportFragmentManager().getFragments(), OrderDetailsFragment.class) != null);
        OrderDetailsFragment details = find(activity.getSupportFragmentManager().getFragments(), OrderDetailsFragment.class);
        await(() -> withText(details.requireView(), "Разгрузка фур с бытовой техникой") != null);
        return details;
    }

    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return type.cast(f);
            T inner = find(f.getChildFragmentManager().getFragments(), type);
            if (inner != null) return inner;
        }
        return null;
    }
}
