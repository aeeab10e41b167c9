/*
 * Shows reserved orders as a list on the shared list fragment base, backed by a ReserveViewModel.
 * Each time the screen resumes, it retitles the custom toolbar, hides the subtitle, logs a
 * screen_view analytics event and sends a reserve-tab transition metric through the view model.
 * Tapping an order navigates to the details destination with the order's id and a reserve-tab
 * source tag. The help item opens a fixed help page.
 */
package company.trud.rabota.ui.orders.reserved;

import android.app.Activity;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.navigation.NavDirections;

import androidx.navigation.Navigation;

import kotlin.jvm.internal.Reflection;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.request.bodies.MetricAction;
import company.trud.rabota.repository.network.request.bodies.MetricBody;
import company.trud.rabota.repository.network.request.bodies.MetricData;
import company.trud.rabota.repository.network.request.bodies.MetricDestination;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsListFragment;

import prefs.PreferenceUtils;

import analytics.EventParams;

import viewmodel.ViewModelExtensions;

public final class ReserveListFragment extends AbsListFragment<ReserveViewModel> {
   @Override
   public void onResume() {
      super.onResume();
      // findViewById can return null if the toolbar lacks this view, so the title is set only when
      // the view exists. A detached fragment has no activity and gets a null title.
      TextView titleTextView = (TextView)this.getCustomToolbar().findViewById(R.id.new_orders_title);
      if (titleTextView != null) {
         Activity activity = this.getActivity();
         titleTextView.setText(activity != null ? activity.getString(R.string.nav_reserve_orders) : null);
      }

      TextView subtitleTextView = (TextView)this.getCustomToolbar().findViewById(R.id.new_orders_subtitle);
      if (subtitleTextView != null) {
         // 8 is View.GONE, so the subtitle takes no space in the toolbar.
         subtitleTextView.setVisibility(8);
      }

      // EventParams.of takes a flat sequence of strings. The screen label literal and the class
      // name each appear twice in it.
      App.Companion.getInstance().getAnalytics()
              .logEvent("screen_view",
              EventParams.of("screen_name", "key",
              "\u0421\u043f\u0438\u0441\u043e\u043a \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u0437\u0430\u043a\u0430\u0437\u043e\u0432",
              "value", "screen_name",
              "\u0421\u043f\u0438\u0441\u043e\u043a \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u0437\u0430\u043a\u0430\u0437\u043e\u0432",
              "screen_class", "key", "ReserveListFragment", "value", "screen_class", "ReserveListFragment"));

      // The worker id comes from preferences, falling back to 0 when none is stored. The metric
      // data carries only a destination, the reserve tab.
      this.getViewModel().sendMetric(new MetricBody(PreferenceUtils.getLong(this.getPref(), "worker", 0L, 2), MetricAction.TRANSITION.getAction(), new MetricData(null, null, MetricDestination.RESERVE_TAB.getDestination(), null, 11, null)));
   }

   @Override
   public void showDetails(Order order) {
      Bundle bundle = new Bundle();
      bundle.putLong("id", order.getId());
      // The source tag marks that details were opened from the reserve tab, the same tag the map
      // fragment sends.
      bundle.putString("from", MetricSource.RESERVE_TAB.getSource());
      FragmentActivity activity = this.getActivity();
      // Navigation is skipped silently when the fragment is no longer attached to an activity.
      if (activity != null) {
         Navigation.findNavController(activity, R.id.nav_host_fragment)
                 .navigate(R.id.nav_details, bundle, null);
      }

   }

   @Override
   public int getEmptyListMessageInt() {
      return R.string.reserve_empty_note;
   }

   @Override
   public ReserveViewModel getViewModel(ViewModelStoreOwner owner) {
      // Resolves the view model by its Kotlin class from the given owner, passing null for the
      // remaining lookup arguments.
      return (ReserveViewModel)ViewModelExtensions.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(ReserveViewModel.class), null);
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_help) {
         // Unlike the other order screens here, help goes straight to a fixed help address instead
         // of through HelpNavigator.
         NavDirections action = HelpFragmentDirections.Companion.actionGlobalHelpFragment("https://app.example/android/help/reserved_orders_list");
         FragmentActivity activity = this.requireActivity();
         Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(action);
      }

      return super.onOptionsItemSelected(item);
   }
}
