package helpers;

import android.os.Bundle;

/** analytics.AnalyticsParams under the other name the code uses. */
public final class AnalyticsParams {
    private AnalyticsParams() {
    }

    public static Bundle of(String... args) {
        return analytics.AnalyticsParams.of(args);
    }
}
