/*
 * Hosts an order screen on the shared order fragment base, supplying its layout and an optional
 * help menu. onCreate opts into the options menu, so onCreateOptionsMenu later inflates the help
 * item only when the NEAR destination is enabled in preferences. Selecting that item opens help
 * for NEAR through the navigation host. The companion provides a no-argument factory.
 */
package company.trud.rabota.ui.orders.near;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import androidx.navigation.NavController;

import androidx.navigation.Navigation;

import company.trud.rabota.R;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsOrderFragment;

import text.StringSplitter;

import context.AppContextHolder;

import services.AppServiceLocator;

import helpnav.HelpNavigator;

public final class NearOrdersFragment extends AbsOrderFragment<NearViewModel> {
   public static final NearOrdersFragment.Companion Companion = new NearOrdersFragment.Companion();
   /**
    * Public and mutable, so getLayout returns whatever value is stored here at the moment it is
    * called.
    */
   public int layout = R.layout.fragment_near_orders;

   @Override
   public int getLayout() {
      return this.layout;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without this call the framework never invokes onCreateOptionsMenu, so the help item could
      // not appear.
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The help item is shown only for pages listed in the comma-separated "help_pages" value
      if (StringSplitter.split(AppServiceLocator.getPrefs(AppContextHolder.appContext).getString("help_pages"), new char[]{','}, false, 0, 6)
              .contains(HelpDestination.NEAR.getDestination())) {
         inflater.inflate(R.menu.help, menu);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_help) {
         FragmentActivity activity = this.requireActivity();
         NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
         HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
         HelpNavigator.openHelp(HelpDestination.NEAR, companion, navController);
      }

      // Runs for every item, including help, so the superclass still sees the selection after help
      // navigation has started.
      return super.onOptionsItemSelected(item);
   }

   public static final class Companion {
      public Companion() {
      }

      /**
       * Creates a fresh fragment with no arguments bundle attached.
       */
      public final NearOrdersFragment newInstance() {
         return new NearOrdersFragment();
      }
   }
}
