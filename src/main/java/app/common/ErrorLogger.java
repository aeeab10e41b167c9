package app.common;

import android.util.Log;

import kotlin.Unit;

public final class ErrorLogger {
    public static Unit logError(Throwable th, StringBuilder sb, String str) {
        sb.append(th.getMessage());
        Log.e(str, sb.toString());
        return Unit.INSTANCE;
    }
}
