/*
 * Shows reserved orders on a map on the shared map fragment base, backed by a ReserveViewModel. On
 * resume it retitles the custom toolbar, hides the subtitle and logs a screen_view analytics
 * event. showDialog opens a MapDialog for an order, and the dialog's positive button navigates to
 * that order's details with a reserve-tab source tag. onCreate enables the options menu, so the
 * help item is inflated when the MAP_RESERVE destination is enabled in preferences; choosing it
 * opens help.
 */
package company.trud.rabota.ui.orders.reserved;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStoreOwner;

import androidx.navigation.NavController;

import androidx.navigation.Navigation;

import kotlin.jvm.internal.Reflection;

import company.trud.rabota.App;
import company.trud.rabota.R;
import company.trud.rabota.repository.models.Order;
import company.trud.rabota.repository.network.request.bodies.MetricSource;
import company.trud.rabota.ui.dialogs.MapDialog;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsMapFragment;

import text.StringSplitter;

import viewmodel.ViewModelExtensions;

import context.AppContextHolder;

import services.AppServiceLocator;

import analytics.EventParams;

import helpnav.HelpNavigator;

public final class ReserveMapFragment extends AbsMapFragment<ReserveViewModel> {
   @Override
   public void onResume() {
      super.onResume();
      TextView titleTextView = (TextView)this.getCustomToolbar().findViewById(R.id.new_orders_title);
      Activity activity = this.getActivity();
      // The activity is null once the fragment is detached, which leaves the title null.
      titleTextView.setText(activity != null ? activity.getString(R.string.nav_reserve_orders) : null);
      ((TextView)this.getCustomToolbar().findViewById(R.id.new_orders_subtitle)).setVisibility(8);
      App.Companion.getInstance().getAnalytics()
              .logEvent("screen_view",
              EventParams.of("screen_name", "key",
              "\u041a\u0430\u0440\u0442\u0430 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u0437\u0430\u043a\u0430\u0437\u043e\u0432",
              "value", "screen_name",
              "\u041a\u0430\u0440\u0442\u0430 \u0440\u0435\u0437\u0435\u0440\u0432\u043d\u044b\u0445 \u0437\u0430\u043a\u0430\u0437\u043e\u0432",
              "screen_class", "key", "ReserveMapFragment", "value", "screen_class", "ReserveMapFragment"));
   }

   @Override
   public ReserveViewModel getViewModel(ViewModelStoreOwner owner) {
      // Resolves the view model by its Kotlin class from the given owner, the same lookup the
      // reserve list fragment uses.
      return (ReserveViewModel)ViewModelExtensions.getViewModel(owner, null, Reflection.getOrCreateKotlinClass(ReserveViewModel.class), null);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The help item is shown only for pages listed in the comma-separated "help_pages" value
      if (StringSplitter.split(AppServiceLocator.getPrefs(AppContextHolder.appContext).getString("help_pages"), new char[]{','}, false, 0, 6)
              .contains(HelpDestination.MAP_RESERVE.getDestination())) {
         inflater.inflate(R.menu.help, menu);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_help) {
         FragmentActivity activity = this.requireActivity();
         NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
         HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
         HelpNavigator.openHelp(HelpDestination.MAP_RESERVE, companion, navController);
      }

      // The superclass sees every selection, help included.
      return super.onOptionsItemSelected(item);
   }

   @Override
   public void onViewCreated(View view, Bundle savedInstanceState) {
      // Uses the same empty-list note as the reserve list screen.
      this.getTvNote().setText(R.string.reserve_empty_note);
   }

   @Override
   public void showDialog(Order order) {
      MapDialog dialog = new MapDialog(order);
      dialog.setOnClickListener(new MapDialog.OnClickListener() {
         @Override
         public void onPositiveClick(long orderId) {
            Bundle bundle = new Bundle();
            bundle.putLong("id", orderId);
            bundle.putString("from", MetricSource.RESERVE_TAB.getSource());
            // Uses the dialog's own activity, and skips navigation if the dialog is no longer
            // attached.
            FragmentActivity activity = dialog.getActivity();
            if (activity != null) {
               Navigation.findNavController(activity, R.id.nav_host_fragment).navigate(R.id.nav_details, bundle, null);
            }

         }

         @Override
         public void onNeutralClick() {
         }
      });
      // Shown through the child fragment manager under the tag "dialog", so the dialog is tied to
      // this fragment's lifecycle.
      dialog.show(this.getChildFragmentManager(), "dialog");
   }
}
