/*
 * Gives one static navigate that passes its destination, directions and NavController unchanged to
 * helpers.HelpNavigator.navigate.
 */
package navigators;

import androidx.navigation.NavController;

import company.trud.rabota.ui.help.HelpDestination;
import company.trud.rabota.ui.help.HelpFragmentDirections;

/** helpers.HelpNavigator under the other name the code imports. */
public final class HelpNavigator {
    /**
     * The private constructor blocks instances of this static-only class.
     */
    private HelpNavigator() {
    }

    public static void navigate(HelpDestination destination, HelpFragmentDirections.Companion directions,
                                NavController navController) {
        helpers.HelpNavigator.navigate(destination, directions, navController);
    }
}
