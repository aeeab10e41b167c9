/*
 * getString with an empty default, for callers that pass only the key.
 */
package app.preferences

import prefs.PreferenceUtils

fun PreferenceUtils.getString(key: String): String = getString(key, "")
