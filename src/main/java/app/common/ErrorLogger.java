package app.common;

import android.util.Log;

import result.Outcome;

public final class ErrorLogger {
    public static Outcome logError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Log.e(str, sb.toString());
        return Outcome.create();
    }
}
