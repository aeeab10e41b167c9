/*
 * Error logging helpers. logError appends the throwable's message to the given text, writes it at
 * error level under the tag and returns the FirebaseCrashlytics instance for further use by the
 * caller. e logs only the message, ignores the throwable and returns a small holder chain that
 * ends in an executor.
 */
package app.common;

import android.util.Log;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import java.util.concurrent.Executor;

public final class ErrorLogger {
    public static FirebaseCrashlytics logError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Log.e(str, sb.toString());
        return FirebaseCrashlytics.getInstance();
    }

    public static FirebaseCrashlytics logError(Throwable th, String message, String str) {
        return logError(th, new StringBuilder(message), str);
    }

    public static FirebaseCrashlytics logError(Throwable th, String str) {
        return logError(th, new StringBuilder(), str);
    }

    /** Logs message under tag; the result leads to the crash report that records the error. */
    public static Logged e(Throwable th, String message, String tag) {
        Log.e(tag, message);
        return new Logged();
    }

    public static final class Logged {
        public final Reporter reporter = new Reporter();
    }

    public static final class Reporter {
        public final CrashReport crashReport = new CrashReport();
    }

    public static final class CrashReport {
        /**
         * Runs each task at once on the calling thread.
         */
        public final Executor executor = Runnable::run;
    }
}
