/*
 * Map screen for orders near the user, built on AbsMapFragment with NearViewModel. Each resume
 * sets the toolbar title, hides the subtitle and logs a screen_view event. The options menu gets a
 * help item only when the help_pages setting lists the MAP_NEAR page, and selecting that item
 * opens the help screen. Tapping an order shows a MapDialog whose positive button navigates to the
 * order details with the NEAR_TAB source.
 */
package company.trud.rabota.ui.orders.near;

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

public final class NearMapFragment extends AbsMapFragment<NearViewModel> {

    @Override
    public void onResume() {
        super.onResume();
        // The toolbar must contain both new_orders_title and new_orders_subtitle, since neither
        // lookup is null-checked. When no activity is attached, the title is set to null.
        TextView tvTitle = getCustomToolbar().findViewById(R.id.new_orders_title);
        tvTitle.setText(getActivity() != null
                ? getActivity().getString(R.string.nav_near_orders)
                : null);
        TextView tvCount = getCustomToolbar().findViewById(R.id.new_orders_subtitle);
        tvCount.setVisibility(View.GONE);
        // The parameter strings must keep this exact order. screen_name holds the display text and
        // screen_class holds the class name.
        App.Companion.getInstance().getAnalytics().logEvent("screen_view",
                AnalyticsParams.build("screen_name", "key", "Карта ближних заказов",
                        "value", "screen_name", "Карта ближних заказов",
                        "screen_class", "key", "NearMapFragment", "value", "screen_class", "NearMapFragment"));
    }

    /**
     * Looks the view model up by its Kotlin class for the given owner and casts the result to
     * NearViewModel.
     */
    @Override
    public NearViewModel getViewModel(ViewModelStoreOwner owner) {

        return (NearViewModel) ViewModelResolver.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(NearViewModel.class), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android only calls this fragment's menu callbacks once this flag is set.
        setHasOptionsMenu(true);
    }

    /**
     * If the MAP_NEAR destination is not among the listed pages, no menu is inflated and no help
     * item comes from this fragment.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // the help menu is shown only for pages listed in the "help_pages" setting
        if (StringSplitter.split(AppServiceLocator.getPreferences(AppContextHolder.INSTANCE).getString("help_pages"),
                new char[]{','}, false, 0, 6).contains(HelpDestination.MAP_NEAR.getDestination()))
            inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // HelpNavigator receives the MAP_NEAR destination, and the method still returns the
        // superclass result afterwards.
        if (item.getItemId() == R.id.action_help) {
            FragmentActivity activity = requireActivity();
            NavController navController = ActivityKt.findNavController(activity, R.id.nav_host_fragment);
            HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
            HelpNavigator.navigate(HelpDestination.MAP_NEAR, companion, navController);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void showDialog(Order order) {
        // Each tap builds a fresh dialog. Its listener looks up the activity from the dialog at
        // click time.
        MapDialog dialog = new MapDialog(order);
        dialog.setOnClickListener(new MapDialog.OnClickListener() {
            @Override
            public void onNeutralClick() {

            }

            @Override
            public void onPositiveClick(long orderId) {
                Bundle args = new Bundle();
                args.putLong("id", orderId);
                args.putString("from", MetricSource.NEAR_TAB.getSource());
                // The tap is dropped if the dialog no longer has an activity when the button is
                // pressed.
                if (dialog.getActivity() != null)
                    ActivityKt.findNavController(dialog.getActivity(), R.id.nav_host_fragment)
                            .navigate(R.id.nav_details, args, null);
            }
        });
        // Using the child fragment manager makes the dialog follow this fragment's lifecycle.
        dialog.show(getChildFragmentManager(), "dialog");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Overrides the base map fragment's note with the near-tab message.
        getTvNote().setText(R.string.near_empty_note);
    }
}
