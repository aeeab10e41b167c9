/*
 * Base fragment for the order-list screens. onCreateView inflates the layout the subclass names
 * and finds the child NavHostFragment. It then wires the map and list buttons to that host's
 * NavController and connects the bottom navigation view to it, logging an analytics event on each
 * selection. The nested State and Param types describe visibility, enabled state and text for a
 * progress view and a note view. Their apply method writes only the properties that are non-null.
 */
package company.trud.rabota.ui.orders.abstr;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.navigation.fragment.NavHostFragment;

import androidx.navigation.NavController;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.firebase.analytics.FirebaseAnalytics;

import company.trud.rabota.App;
import company.trud.rabota.R;

import androidx.navigation.ui.NavigationUI;


import listeners.NavClickListener;

/**
 * The layout returned by getLayout must contain nav_map, nav_list, bottom_nav_view and the
 * bottom_nav_host fragment, because each is looked up and used without a null check except the
 * host.
 */
public abstract class AbsOrderFragment<T extends AbsOrderViewModel> extends Fragment {
    public BottomNavigationView bottomNavView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Object root = inflater.inflate(getLayout(), container, false);
        // The host is looked up in the child fragment manager. If it is absent, navController
        // stays null and both button listeners receive null.
        Fragment f = getChildFragmentManager().findFragmentById(R.id.bottom_nav_host);
        NavController navController = null;
        if (f != null) {
            navController = NavHostFragment.findNavController(f);
        }
        ((View) root).findViewById(R.id.nav_map).setOnClickListener(new NavClickListener(navController, 0));
        ((View) root).findViewById(R.id.nav_list).setOnClickListener(new NavClickListener(navController, 1));
        // This second lookup of the same id is cast to NavHostFragment, so a fragment of any other
        // type under that id would throw ClassCastException.
        NavHostFragment navHostFragment = (NavHostFragment) getChildFragmentManager().findFragmentById(R.id.bottom_nav_host);

        View navViewRoot = ((View) root).findViewById(R.id.bottom_nav_view);
        BottomNavigationView navView = (BottomNavigationView) navViewRoot;
        if (navHostFragment != null) {
            NavController hostNavController = navHostFragment.getNavController();
            NavigationUI.setupWithNavController(navView, hostNavController);
        }
        bottomNavView = (BottomNavigationView) navViewRoot;
        if (navHostFragment != null) {
            // The handler ends with onNavDestinationSelected, so selecting an item still navigates
            // the child graph after the analytics event is logged.
            bottomNavView.setOnNavigationItemSelectedListener(item -> onCreateView$lambda_7(navHostFragment, item));
        }
        return (View) root;
    }

    /**
     * Maps the selected item to an analytics label, for example nav_map to "Карта", and any
     * unknown id to a fallback label. The return value tells the bottom navigation view whether to
     * show the item as selected.
     */
    public static final boolean onCreateView$lambda_7(NavHostFragment it, MenuItem id) {
        String name;
        switch (id.getItemId()) {
            case R.id.nav_list:
                name = "Список";
                break;
            case R.id.nav_map:
                name = "Карта";
                break;
            default:
                name = "wtf?!";
                break;
        }
        FirebaseAnalytics analytics = App.Companion.getInstance().getAnalytics();
        Bundle bundle = new Bundle();
        bundle.putString("type", name);
        analytics.logEvent("orders_display", bundle);
        return NavigationUI.onNavDestinationSelected(id, it.getNavController());
    }

    public abstract int getLayout();

    /**
     * Pops back to nav_list without removing it, because inclusive is false. Does nothing when no
     * controller was found.
     */
    public static final void onCreateView$lambda_3$lambda_2(NavController navController, View it) {
        if (navController != null) {
            navController.popBackStack(R.id.nav_list, false);
        }
    }
    
    /**
     * Navigates to nav_map with no arguments or options, and does nothing when the controller is
     * null.
     */
    public static final void onCreateView$lambda_1$lambda_0(NavController navController, View it) {
        if (navController != null) {
            navController.navigate(R.id.nav_map, null, null);
        }
    }

    /**
     * Each null field means that property of the target view is left unchanged by State.apply.
     */
    public static final class Param {
        public Integer visibility;
        public Boolean enabled;
        public CharSequence text;
        
        public Param(Integer visibility, Boolean enabled, CharSequence text) {
            this.visibility = visibility;
            this.enabled = enabled;
            this.text = text;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with null.
        public Param(Integer visibility, Boolean enabled, CharSequence text, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            // For mask 6, which is 2 | 4, enabled and text become null while visibility is kept.
            // This is why the State factories pass 6 to set visibility only.
            this((mask & 1) != 0 ? null : visibility, (mask & 2) != 0 ? null : enabled, (mask & 4) != 0 ? null : text);
        }
		
        public final Boolean getEnabled() {
            return this.enabled;
        }
		
        public final CharSequence getText() {
            return this.text;
        }
		
        public final Integer getVisibility() {
            return this.visibility;
        }
    }
    
    public static final class State {
        public final Param progressP;
        public final Param tvNoteP;

        public State() {
            // A mask of 3 sets both params to null.
            this(null, null, 3, null);
        }
		
        public State(Param progressP, Param tvNoteP) {
            this.progressP = progressP;
            this.tvNoteP = tvNoteP;
        }

        // Default-argument constructor: each set bit in mask replaces that argument with null.
        public State(Param progressP, Param tvNoteP, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this((mask & 1) != 0 ? null : progressP, (mask & 2) != 0 ? null : tvNoteP);
        }
		
        /**
         * Text is applied through a TextView cast, so a param with non-null text must only target
         * a TextView, or the cast throws.
         */
        public final void apply(Param param, View view) {
            Number visibility = param.getVisibility();
            if (!(visibility == null)) {
                view.setVisibility(visibility.intValue());
            }
            Boolean enabled = param.getEnabled();
            if (!(enabled == null)) {
                view.setEnabled(enabled.booleanValue());
            }
            CharSequence text = param.getText();
            if (!(text == null)) {
                ((TextView) view).setText(text);
            }
        }

        public final Param getProgressP() {
            return this.progressP;
        }

        public final Param getTvNoteP() {
            return this.tvNoteP;
        }

        /**
         * These factories ignore this instance's params and return a new State. Here the progress
         * view is visible (0) and the note view is gone (8).
         */
        public final State inProgress() {
            return new State(new Param(Integer.valueOf(0), null, null, 6, null),
                    new Param(Integer.valueOf(8), null, null, 6, null));
        }

        /**
         * The progress view is gone and the note view is visible.
         */
        public final State toEmptyContent() {
            return new State(new Param(Integer.valueOf(8), null, null, 6, null),
                    new Param(Integer.valueOf(0), null, null, 6, null));
        }

        /**
         * Both views are gone. toShowContent below yields the same visibilities.
         */
        public final State toLoadingError() {
            return new State(new Param(Integer.valueOf(8), null, null, 6, null),
                    new Param(Integer.valueOf(8), null, null, 6, null));
        }

        public final State toShowContent() {
            return new State(new Param(Integer.valueOf(8), null, null, 6, null),
                    new Param(Integer.valueOf(8), null, null, 6, null));
        }
    }
}
