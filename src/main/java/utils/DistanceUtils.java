package utils;

import util.ErrorTextKt;

/** util.errorText under the name InviteViewModel calls. */
public final class DistanceUtils {
    private DistanceUtils() {
    }

    public static String errorText(Throwable e) {
        return ErrorTextKt.errorText(e);
    }
}
