/*
 * Hosts the reserved-order screen on the shared order fragment base, with the reserve-order layout
 * and a help menu entry. onCreate enables the options menu. onCreateOptionsMenu then adds the help
 * item only when the RESERVE destination is enabled in preferences, and choosing that item opens
 * help for that destination through the navigation host.
 */
package company.trud.rabota.ui.orders.reserved;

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

public final class ReserveOrderFragment extends AbsOrderFragment<ReserveViewModel> {
   public static final Companion Companion = new Companion();
   /**
    * Public and mutable, so getLayout returns whatever is stored here when it is called.
    */
   public int layout = R.layout.fragment_reserve_order;

   @Override
   public int getLayout() {
      return this.layout;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Needed so the framework calls onCreateOptionsMenu at all.
      this.setHasOptionsMenu(true);
   }

   @Override
   public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
      // The help item is shown only for pages listed in the comma-separated "help_pages" value
      if (StringSplitter.split(AppServiceLocator.getPrefs(AppContextHolder.appContext).getString("help_pages"), new char[]{','}, false, 0, 6)
              .contains(HelpDestination.RESERVE.getDestination())) {
         inflater.inflate(R.menu.help, menu);
      }
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      if (item.getItemId() == R.id.action_help) {
         FragmentActivity activity = this.requireActivity();
         NavController navController = Navigation.findNavController(activity, R.id.nav_host_fragment);
         HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
         HelpNavigator.openHelp(HelpDestination.RESERVE, companion, navController);
      }

      // Help selection falls through, so the superclass also handles every item.
      return super.onOptionsItemSelected(item);
   }

   /**
    * Has only a public no-argument constructor and is reached through the static Companion field.
    */
   public static final class Companion {
      public Companion() {
      }
   }
}
