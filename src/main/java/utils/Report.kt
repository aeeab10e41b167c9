package utils

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Logs the throwable and records it in Crashlytics, as the screens do by hand.
 */
fun Throwable.report(extra: Any? = null) {
    Log.e("123", "$extra $message")
    FirebaseCrashlytics.getInstance().recordException(this)
}
