/*
 * Finds the NavController of the activity's view with id viewId through androidx Navigation.
 */
package nav

import android.app.Activity
import androidx.navigation.NavController
import androidx.navigation.Navigation

fun findNavController(activity: Activity, viewId: Int): NavController = Navigation.findNavController(activity, viewId)
