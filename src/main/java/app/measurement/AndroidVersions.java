package app.measurement;

import android.os.Build;

/**
 * Checks for the running Android version.
 *
 */
public final class AndroidVersions {

    public static boolean isAtLeastN() {
        return Build.VERSION.SDK_INT >= 24;
    }
}
