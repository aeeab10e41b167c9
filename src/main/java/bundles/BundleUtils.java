package bundles;

import android.os.Bundle;

import analytics.AnalyticsParams;

/** AnalyticsParams under the name NewMapFragment calls. */
public final class BundleUtils {
    private BundleUtils() {}

    public static Bundle paramsOf(String... args) {
        return AnalyticsParams.build(args);
    }
}
