package analytics;

import android.os.Bundle;

/** AnalyticsParams under the name the reserve screens and the account screen call. */
public final class EventParams {
    private EventParams() {}

    public static Bundle of(String... args) {
        return AnalyticsParams.build(args);
    }

    public static Bundle build(String... args) {
        return AnalyticsParams.build(args);
    }
}
