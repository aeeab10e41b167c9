/*
 * Gives two static names, openHelp and navigate, that both pass their three arguments unchanged to
 * helpers.HelpNavigator.navigate, so either name reaches the same help destination.
 */
package help;

import androidx.navigation.NavController;

import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

/**
 * The help navigator under this package's name: opens a screen's help page through
 * helpers.HelpNavigator.
 */
public final class HelpNavigator {
    /**
     * The private constructor blocks instances, since the class holds only static methods.
     */
    private HelpNavigator() {
    }

    public static void openHelp(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                NavController navController) {
        helpers.HelpNavigator.navigate(destination, directions, navController);
    }

    /**
     * The same call as openHelp, under the other name that callers use.
     */
    public static void navigate(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                NavController navController) {
        helpers.HelpNavigator.navigate(destination, directions, navController);
    }
}
