/*
 * Gives two static names, openHelp and navigateToHelp, that both forward unchanged to
 * helpers.HelpNavigator.navigate.
 */
package navigation;

import androidx.navigation.NavController;

import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

/** helpers.HelpNavigator under the other names the code calls. */
public final class HelpNavigator {
    private HelpNavigator() {
    }

    public static void openHelp(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                NavController navController) {
        helpers.HelpNavigator.navigate(destination, directions, navController);
    }

    /**
     * The same call as openHelp, so changing the forwarding in one method means changing it in
     * both.
     */
    public static void navigateToHelp(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                      NavController navController) {
        helpers.HelpNavigator.navigate(destination, directions, navController);
    }
}
