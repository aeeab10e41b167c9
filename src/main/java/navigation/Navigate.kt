package navigation

import androidx.navigation.NavController
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import helpers.HelpNavigator

/** Opens this help page. */
fun HelpDestination.navigate(directions: HelpFragmentDirections.Companion, navController: NavController) =
    HelpNavigator.navigate(this, directions, navController)
