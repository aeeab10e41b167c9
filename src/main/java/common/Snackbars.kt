/*
 * Forwards fragment snackbar and toolbar helpers to app.common; the import aliases bind each call
 * to the app.common version despite sharing these names.
 */
package common

import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.snackbar.Snackbar
import app.common.setCustomToolbar as appSetCustomToolbar
import app.common.setToolbarTitleWithDefaults as appSetToolbarTitleWithDefaults
import app.common.showTextSnackbar as appShowTextSnackbar

/**
 * isErrorSnackbar defaults to false when omitted.
 */
fun Fragment.showTextSnackbar(message: String, isErrorSnackbar: Boolean = false): Snackbar =
    appShowTextSnackbar(message, isErrorSnackbar)

fun Fragment.setToolbarTitleWithDefaults(title: String) = appSetToolbarTitleWithDefaults(title)

fun Fragment.setCustomToolbar(customToolbar: View) = appSetCustomToolbar(customToolbar)

/**
 * An extension compiles to a static method taking its receiver first, so without JvmName this
 * would clash with setToolbarTitleWithDefaults(Fragment, String) above.
 */
@JvmName("setToolbarTitleWithDefaultsOf")
fun setToolbarTitleWithDefaults(fragment: Fragment, title: String) = fragment.setToolbarTitleWithDefaults(title)
