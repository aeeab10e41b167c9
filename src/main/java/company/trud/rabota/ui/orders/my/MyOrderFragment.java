/*
 * Order-list screen for the user's own orders, built on AbsOrderFragment with MyViewModel and
 * inflated from fragment_my_order. It adds a help item to the options menu when the help_pages
 * setting lists the MY page, and it opens the help screen when that item is chosen. The nested
 * Companion creates new instances.
 */
package company.trud.rabota.ui.orders.my;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;
import androidx.navigation.ActivityKt;
import androidx.navigation.NavController;

import appcontext.AppContextHolder;

import company.trud.rabota.R;
import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;
import company.trud.rabota.ui.orders.abstr.AbsOrderFragment;

import helpers.HelpNavigator;

import kotlin.jvm.internal.DefaultConstructorMarker;

import locator.AppServiceLocator;

import text.StringSplitter;

public final class MyOrderFragment extends AbsOrderFragment<MyViewModel> {
    public static final Companion Companion = new Companion(null);

    /**
     * getLayout returns whatever this public field holds at the moment it is called.
     */
    public int layout = R.layout.fragment_my_order;

    @Override
    public int getLayout() {
        return layout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Required for the two menu callbacks below to be invoked.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // the help menu is shown only for pages listed in the "help_pages" setting
        if (StringSplitter.split(AppServiceLocator.getPreferences(AppContextHolder.INSTANCE).getString("help_pages"),
                new char[]{','}, false, 0, 6).contains(HelpDestination.MY.getDestination()))
            inflater.inflate(R.menu.help, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_help) {
            FragmentActivity activity = requireActivity();
            NavController navController = ActivityKt.findNavController(activity, R.id.nav_host_fragment);
            HelpFragmentDirections.Companion companion = HelpFragmentDirections.Companion;
            HelpNavigator.navigate(HelpDestination.MY, companion, navController);
        }
        // The superclass result is returned even after the help screen has been opened.
        return super.onOptionsItemSelected(item);
    }

    public static final class Companion {
        /**
         * Returns a new fragment with no arguments set.
         */
        public final MyOrderFragment newInstance() {
            return new MyOrderFragment();
        }

        public Companion() {
        }

        /**
         * Delegates to the no-argument constructor, and the marker argument is not read.
         */
        public Companion(DefaultConstructorMarker marker) {
            this();
        }
    }
}
