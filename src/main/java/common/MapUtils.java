package common;

import android.os.Bundle;

import analytics.AnalyticsParams;

/** The analytics parameter builder under the name RegistrationFragment uses. */
public final class MapUtils {
    private MapUtils() {
    }

    public static Bundle build(String... args) {
        return AnalyticsParams.build(args);
    }
}
