/*
 * Kotlin extensions that forward to app.common helpers: extractMajorVersion for a String, and the
 * default text snackbar for a Fragment.
 */
package utils

import androidx.fragment.app.Fragment
import app.common.DateTimeUtilsKt
import com.google.android.material.snackbar.Snackbar
import app.common.showTextSnackbarWithDefaults as appShowTextSnackbarWithDefaults

fun String.extractMajorVersion(): String = DateTimeUtilsKt.extractMajorVersion(this)

fun Fragment.showTextSnackbarWithDefaults(data: String): Snackbar = appShowTextSnackbarWithDefaults(data)
