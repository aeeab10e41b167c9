package utils;

import util.ErrorTextKt;

/** util.errorText under the name NotificationsViewModel calls. */
public final class ThrowableUtils {
    private ThrowableUtils() {
    }

    public static String messageOf(Throwable e) {
        return ErrorTextKt.errorText(e);
    }
}
