/*
 * Shows new orders on a map, building on AbsMapFragment with a NewViewModel. The options menu
 * sends the help item to the map help page. It sends the filter item to the filter screen after
 * logging an analytics event. Each resume sets the toolbar title, logs a screen_view event and
 * sends a transition metric through the host view model. showDialog opens a MapDialog for one
 * order, and its positive button navigates to the order details screen with the order id and the
 * map tab as the source.
 */
package company.trud.rabota.ui.orders.avaliable;

import kotlin.jvm.internal.Reflection;
import org.koin.androidx.viewmodel.ext.android.ViewModelStoreOwnerExtKt;
import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;



import androidx.navigation.Navigation;

import com.google.firebase.analytics.FirebaseAnalytics;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.dialogs.MapDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsMapFragment;

import prefs.PreferenceUtils;

import bundles.BundleUtils;

import navigator.HelpNavigator;

public final class NewMapFragment extends AbsMapFragment<NewViewModel> {
  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Handles only the help and filter items; any other id just falls through to the superclass.
    int itemId = item.getItemId();
    if (itemId == R.id.action_help) {
      FragmentActivity requireActivity = this.requireActivity();
      HelpNavigator.navigate(HelpDestination.MAP_NEW, HelpFragmentDirections.Companion,
              Navigation.findNavController(requireActivity, R.id.nav_host_fragment));
    } else if (itemId == R.id.action_filter) {
      FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
      Bundle bundle = new Bundle();
      // The bundle carries a fixed label under the key "date" for the filter_orders event.
      bundle.putString("date", "Новый фильтр");
      analytics.logEvent("filter_orders", bundle);
      FragmentActivity activity = this.requireActivity();
      // Opens the filter destination with no arguments and no navigation options.
      Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_filter, null, null);
    }

    // The superclass result is returned even after this method has handled an item.
    return super.onOptionsItemSelected(item);
  }

  @Override
  public void onResume() {
    super.onResume();
    // The cast on the setText line below requires new_orders_title to be a TextView in the custom
    // toolbar.
    View titleView = this.getCustomToolbar().findViewById(R.id.new_orders_title);
    Activity activity = this.getActivity();
    String title;
    // When the fragment is detached the activity is null, so the title text is set to null and
    // cleared.
    if (activity != null) {
      title = activity.getString(R.string.nav_new_orders);
    } else {
      title = null;
    }

    ((TextView) titleView).setText(title);
    String screenName = "Карта новых заказов";
    App.Companion.getInstance().getAnalytics().logEvent("screen_view",
            BundleUtils.paramsOf("screen_name", "key", screenName, "value", "screen_name", screenName,
                    "screen_class", "key", "NewMapFragment", "value", "screen_class", "NewMapFragment"));

    // The worker id comes from preferences under "worker" and is sent with a TRANSITION action
    // whose destination is NEW_MAP_TAB.
    this.getHostViewModel().sendMetric(new MetricBody(PreferenceUtils
            .getLong$default(this.getPref(), "worker", 0L, 2),
            MetricAction.TRANSITION.getAction(),
            new MetricData(null, null,
                    MetricDestination.NEW_MAP_TAB.getDestination(), null)));
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Without this call the fragment's menu items would not reach onOptionsItemSelected.
    this.setHasOptionsMenu(true);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Replaces the base class's empty-state note with the text for new orders.
    this.getTvNote().setText(R.string.new_empty_note);
  }

  @Override
  public void showDialog(Order order) {
    final MapDialog dialog = new MapDialog(order);
    // The neutral button does nothing.
    dialog.setOnClickListener(new MapDialog.OnClickListener() {
      @Override
      public void onNeutralClick() {
      }

      @Override
      public void onPositiveClick(long orderId) {
        Bundle extras = new Bundle();
        extras.putLong("id", orderId);
        // "from" tells the details screen that it was opened from the new-orders map tab.
        extras.putString("from", MetricSource.NEW_MAP_TAB.getSource());
        // Uses the dialog's own activity; if the dialog is no longer attached, no navigation
        // happens.
        FragmentActivity activity = dialog.getActivity();
        if (activity != null) {
          Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_details, extras, null);
        }
      }
    });
    // The child fragment manager ties the dialog's lifetime to this fragment.
    dialog.show(this.getChildFragmentManager(), "dialog");
  }

  @Override
  public NewViewModel getViewModel(ViewModelStoreOwner owner) {
    // Resolves the view model through Koin for the given owner, with no qualifier and no
    // parameters.
    return (NewViewModel) ViewModelStoreOwnerExtKt.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(NewViewModel.class), null);
  }
}
