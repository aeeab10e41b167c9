/*
 * Shows the completed-orders list using the fragment_done_order layout. A help menu item is
 * inflated only when the remote-config key "help_pages" lists the completed destination. Selecting
 * that item navigates to the help page, and the companion offers a newInstance factory.
 */
package company.trud.rabota.ui.orders.completed;

import kotlin.text.StringsKt;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;
import com.google.firebase.ktx.Firebase;
import androidx.navigation.Navigation;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import company.trud.rabota.R;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsOrderFragment;

import java.util.List;




import navigator.HelpNavigator;

public final class DoneOrderFragment extends AbsOrderFragment<DoneViewModel> {
  /**
   * getLayout returns this field, so reassigning it changes the layout that the fragment reports.
   */
  public int layout = R.layout.fragment_done_order;
  public static final DoneOrderFragment.Companion Companion = new DoneOrderFragment.Companion(null);

  @Override
  public int getLayout() {
    return this.layout;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    this.setHasOptionsMenu(true);
  }

  @Override
  public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
    // "help_pages" is a comma-separated list of screens that offer a help page
    String helpPages = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE).getString("help_pages");
    char[] delimiters = new char[]{','};
    // Splitting uses case-sensitive matching with no limit. Entries are not trimmed, so "map,
    // completed" yields " completed" with a leading space, which does not match.
    List<String> pages = StringsKt.split(helpPages, delimiters, false, 0);
    // An empty config value splits into a single empty entry, so no help menu is added.
    if (pages.contains(HelpDestination.COMPLETED.getDestination())) {
      inflater.inflate(R.menu.help, menu);
    }

    super.onCreateOptionsMenu(menu, inflater);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // This branch only fires when the help menu was inflated in onCreateOptionsMenu.
    if (item.getItemId() == R.id.action_help) {
      FragmentActivity activity = this.requireActivity();
      HelpNavigator.navigate(HelpDestination.COMPLETED, HelpFragmentDirections.Companion,
              Navigation.findNavController(activity, R.id.nav_host_fragment));
    }

    return super.onOptionsItemSelected(item);
  }

  public static final class Companion {
    public final DoneOrderFragment newInstance() {
      return new DoneOrderFragment();
    }

    public Companion() {
    }

    /**
     * This constructor ignores the marker and delegates to the no-argument one; the static field
     * passes null.
     */
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
      this();
    }
  }
}
