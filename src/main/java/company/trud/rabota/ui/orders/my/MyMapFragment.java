/*
 * Map screen for the user's own orders, built on AbsMapFragment with MyViewModel. On resume it
 * sets the toolbar title, hides the subtitle and logs a screen_view event. A help item is added to
 * the options menu only when the help_pages setting lists the MAP_MY page, and choosing that item
 * opens the help screen. Tapping an order opens a MapDialog whose positive button navigates to the
 * order details with the MY_TAB source.
 */
package company.trud.rabota.ui.orders.my;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import analytics.AnalyticsParams;

import appcontext.AppContextHolder;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.dialogs.MapDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsMapFragment;

import helpers.HelpNavigator;

import kotlin.jvm.internal.Reflection;

import locator.AppServiceLocator;

import text.StringSplitter;

import viewmodel.ViewModelResolver;

public final class MyMapFragment extends AbsMapFragment<MyViewModel> {

    @Override
    public void onResume() {
        super.onResume();
        // Both toolbar views are used without a null check, so the custom toolbar must contain
        // new_orders_title and new_orders_subtitle. When there is no activity, the title is set to
        // null.
        TextView tvTitle = getCustomToolbar().findViewById(R.id.new_orders_title);
        tvTitle.setText(getActivity() != null
                ? getActivity().getString(R.string.nav_my_orders)
                : null);
        TextView tvCount = getCustomToolbar().findViewById(R.id.new_orders_subtitle);
        tvCount.setVisibility(View.GONE);
        // The analytics parameters go in as a flat sequence of strings in exactly this order.
        // screen_name carries the display text and screen_class carries the class name.
        App.Companion.getInstance().getAnalytics().logEvent("screen_view",
                AnalyticsParams.build("screen_name", "key", "Карта своих заказов",
                        "value", "screen_name", "Карта своих заказов",
                        "screen_class", "key", "MyMapFragment", "value", "screen_class", "MyMapFragment"));
    }

    /**
     * Resolves the view model by its Kotlin class for the given owner and casts the result to
     * MyViewModel.
     */
    @Override
    public MyViewModel getViewModel(ViewModelStoreOwner owner) {

        return (MyViewModel) ViewModelResolver.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(MyViewModel.class), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this flag, Android does not call this fragment's onCreateOptionsMenu or
        // onOptionsItemSelected.
        setHasOptionsMenu(true);
    }

    /**
     * When the MAP_MY destination is absent from the setting, nothing is inflated and this
     * fragment adds no help item.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // the help menu is shown only for pages listed in the "help_pages" setting
        if (StringSplitter.split(AppServiceLocator.getPreferences(AppContextHolder.INSTANCE).getString("help_pages"),
                new char[]{','}, false, 0, 6).contains(HelpDestination.MAP_MY.getDestination()))
            inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Help opens through HelpNavigator with the MAP_MY destination, and the superclass result
        // is still returned afterwards.
        if (item.getItemId() == R.id.action_help) {
            FragmentActivity activity = requireActivity();
            NavController navController = ActivityKt.findNavController(activity, R.id.nav_host_fragment);
            HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
            HelpNavigator.navigate(HelpDestination.MAP_MY, companion, navController);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDialog(Order order) {
        // A new dialog and listener are built for every tap. The listener reads the activity from
        // the dialog at click time, not from this fragment.
        MapDialog dialog = new MapDialog(order);
        dialog.setOnClickListener(new MapDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {

            }

            @Override
            public void onPositiveClick(long orderId) {
                Bundle args = new Bundle();
                args.putLong("id", orderId);
                args.putString("from", MetricSource.MY_TAB.getSource());
                // A positive click made after the dialog has lost its activity is ignored.
                if (dialog.getActivity() != null)
                    ActivityKt.findNavController(dialog.getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.nav_details, args, null);
            }
        });
        // Showing the dialog through the child fragment manager ties it to this fragment's
        // lifecycle.
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Replaces the base map fragment's note text with this tab's own message.
        getTvNote().setText(R.string.my_empty_note);
    }
}
