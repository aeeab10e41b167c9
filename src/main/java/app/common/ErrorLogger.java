package app.common;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public final class ErrorLogger {
    public static FirebaseCrashlytics logError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Log.e(str, sb.toString());
        return FirebaseCrashlytics.getInstance();
    }
}
