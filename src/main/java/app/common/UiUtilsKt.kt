/*
 * Provides UI helpers for fragments and contexts: indefinite snackbars with optional error
 * colours, hiding the keyboard, a location permission check, logout, action bar title or
 * custom-view setup, and showing a map point in an app or a browser. Most of them need the
 * fragment attached, because requireView, requireContext and requireActivity throw
 * IllegalStateException otherwise. The WithDefaults functions and the one-line aliases at the end
 * only forward to these helpers.
 */
@file:JvmName("UiUtilsKt")

package app.common

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Resources
import android.net.Uri
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import company.trud.rabota.MainActivity
import company.trud.rabota.R
import company.trud.rabota.ui.login.LoginActivity
import kotlin.math.roundToInt

fun Int.dpToPx(): Int {
    // Uses the system display density rather than the density of a given context. At density 2.75,
    // 10 gives 27.5, which roundToInt turns into 28.
    return (Resources.getSystem().displayMetrics.density * this).roundToInt()
}

fun Fragment.showStatusSnackbar(message: MainActivity.SnackbarMessage) : Snackbar {
    // LENGTH_INDEFINITE keeps the bar shown until its action or code dismisses it, which is why
    // the Snackbar is returned to the caller.
    val snackbar = Snackbar
            .make(requireView(), message.message, Snackbar.LENGTH_INDEFINITE)
    val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    // Raising maxLines to 5 lets long messages wrap instead of being cut at the default line
    // count.
    tv.maxLines = 5
    // Only ERROR recolours the bar, its text and its action; every other type keeps the default
    // look.
    when(message.type) {
        MainActivity.SnackbarMessage.MessageType.ERROR -> {
            snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.error_background))
            tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_message))
            snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.dark_background))
        }
        else -> { }
    }
    snackbar.setAction(message.actionText, message.actionListener)
    snackbar.show()
    return snackbar
}

fun Fragment.showTextSnackbar(message: String, isErrorSnackbar: Boolean = false) : Snackbar {
    val snackbar = Snackbar
        .make(requireView(), message, Snackbar.LENGTH_INDEFINITE)
    val tv = snackbar.view.findViewById<TextView>(R.id.snackbar_text)
    tv.maxLines = 5
    if (isErrorSnackbar) {
        snackbar.view.setBackgroundColor(ContextCompat.getColor(requireContext(), R.color.error_background))
        tv.setTextColor(ContextCompat.getColor(requireContext(), R.color.error_message))
        snackbar.setActionTextColor(ContextCompat.getColor(requireContext(), R.color.dark_background))
    }
    // The bar never times out, so this OK action is the user's way to close it.
    snackbar.setAction("OK") {
        snackbar.dismiss()
    }
    snackbar.show()
    return snackbar

}

fun Fragment.hideKeyboard() {
    val imm = requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // The fragment's view, if any, supplies the window token.
    var view = this.view
    imm.hideSoftInputFromWindow(view?.windowToken, 0)
}

/**
 * Both coarse and fine location must be granted; a missing coarse grant skips the fine check.
 */
fun Context.hasLocationPermission() =
        ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED


fun Fragment.logout() {
    val prefs = requireActivity().getSharedPreferences("main_preferences", Context.MODE_PRIVATE)
    // The inner apply is Kotlin's scope function and returns the editor; the trailing apply() is
    // the editor's asynchronous write. The keys are set to empty strings rather than removed, so
    // readers get "" and not a missing value.
    prefs.edit().apply {
        putString("pass", "")
        putString("access_token", "")
        putString("refresh-token", "")
    }.apply()

    // The current activity is finished after the login screen starts, so Back does not return to
    // it.
    startActivity(Intent(requireContext(), LoginActivity::class.java))
    requireActivity().finish()
}

/**
 * Does nothing when the host is not an AppCompatActivity or has no support action bar.
 */
fun Fragment.setCustomToolbar(customToolbar: View) {
    (requireActivity() as? AppCompatActivity)?.let {
        it.supportActionBar?.run {
            // Assigning displayOptions replaces the whole mask, so it must come before
            // setDisplayHomeAsUpEnabled, which then changes one flag on top of it.
            displayOptions = 18
            customView = customToolbar
            // Clears any click listener already set on the passed view.
            customView?.setOnClickListener(null)
            setDisplayHomeAsUpEnabled(true)
            setHomeButtonEnabled(true)
        }
    }
}

fun Fragment.setToolbarTitle(title: String, isBackVisible: Boolean = true) {
    (requireActivity() as? AppCompatActivity)?.let {
        it.supportActionBar?.run {
            displayOptions = 10
            // Clearing the custom view and subtitle removes what setCustomToolbar or an earlier
            // screen left in the bar.
            customView = null
            subtitle = null
            this.title = title
            if (isBackVisible) {
                setDisplayHomeAsUpEnabled(true)
                setHomeButtonEnabled(true)
            } else {
                // Only the up arrow is turned off; the home button keeps its enabled state.
                setDisplayHomeAsUpEnabled(false)
            }
        }
    }
}

/**
 * Java form of setToolbarTitle with its default: bit 1 of mask selects isBackVisible = true.
 */
fun Fragment.setToolbarTitleWithDefaults(title: String, isBackVisible: Boolean = true, mask: Int = 0) =
        setToolbarTitle(title, if (mask and 2 != 0) true else isBackVisible)

/**
 * Java form of showTextSnackbar with its default: bit 1 of mask selects isErrorSnackbar = false.
 */
fun Fragment.showTextSnackbarWithDefaults(data: String, isErrorSnackbar: Boolean = false, mask: Int = 0): Snackbar =
        showTextSnackbar(data, if (mask and 2 != 0) false else isErrorSnackbar)

internal fun Fragment.openYandexMaps(context: Context, latitude: Double, longitude: Double) {
    //Build uri
    val gmmIntentUri = Uri.parse("yandexmaps://maps.yandex.ru/?pt=$longitude,$latitude&z=18")
    val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

    // The list is non-empty when any installed activity handles the map scheme. The pt parameter
    // takes longitude first, so latitude 55.7 and longitude 37.6 give pt=37.6,55.7.
    val installedApps = context.packageManager.queryIntentActivities(mapIntent, 0)
    if (installedApps.size > 0) {
        //Open in yandex app
        context.startActivity(mapIntent)
    } else {
        //Open in browser
        val browserIntent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://yandex.ru/maps/?pt=$longitude,$latitude&z=18&l=map"))
        // This fallback starts the browser from the fragment, while the app branch starts from the
        // passed context.
        this.startActivity(browserIntent)
    }
}

/** showStatusSnackbar under the name RegistrationFragment calls. */
fun Fragment.showSnackbar(message: MainActivity.SnackbarMessage): Snackbar = showStatusSnackbar(message)

/** showTextSnackbar under the name PhotoFragment calls. */
fun Fragment.showMessage(message: String, isErrorSnackbar: Boolean): Snackbar = showTextSnackbar(message, isErrorSnackbar)

/** openYandexMaps under the name DoneDetailsFragment calls. */
fun Fragment.openMap(context: Context, latitude: Double, longitude: Double) = openYandexMaps(context, latitude, longitude)

/** showTextSnackbar under the name DoneDetailsFragment calls. */
fun Fragment.showError(message: String, isErrorSnackbar: Boolean): Snackbar = showTextSnackbar(message, isErrorSnackbar)
