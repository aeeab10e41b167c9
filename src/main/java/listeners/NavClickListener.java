package listeners;

import android.view.View;

import androidx.navigation.NavController;

import company.trud.rabota.ui.orders.abstr.AbsOrderFragment;

/** Clicks on a tab's bottom navigation: index 0 opens the map, 1 goes back to the list. */
public final class NavClickListener implements View.OnClickListener {
    private final NavController navController;
    private final int index;

    public NavClickListener(NavController navController, int index) {
        this.navController = navController;
        this.index = index;
    }

    @Override
    public void onClick(View view) {
        if (index == 0) {
            AbsOrderFragment.onCreateView$lambda_1$lambda_0(navController, view);
        } else {
            AbsOrderFragment.onCreateView$lambda_3$lambda_2(navController, view);
        }
    }
}
