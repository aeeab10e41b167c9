package company.trud.rabota.ui.account.about

import androidx.navigation.NavController
import company.trud.rabota.ui.help.HelpDestination
import company.trud.rabota.ui.help.HelpFragmentDirections
import helpers.HelpNavigator
import ru.tinkoff.decoro.Mask

/** The names AboutTabFragment and PhoneViewModel call: the help page, a filled mask, the bare token and code. */
fun navigateToHelp(destination: HelpDestination, directions: HelpFragmentDirections.Companion, navController: NavController) =
    HelpNavigator.navigate(destination, directions, navController)

val Mask.isFilled: Boolean
    get() = filled()

fun UserToken(value: String): String = value

fun VerifyCode(value: String): String = value
