package helpers;

import androidx.navigation.NavController;

import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

/**
 * Opens the help page of a screen: its destination string is the relative help url.
 */
public final class HelpNavigator {
    private HelpNavigator() {
    }

    public static void navigate(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                NavController navController) {
        navController.navigate(directions.actionGlobalHelpFragment(destination.getDestination()));
    }
}
