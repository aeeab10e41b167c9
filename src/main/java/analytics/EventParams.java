package analytics;

import android.os.Bundle;

/** The same analytics parameter builder as AnalyticsParams, under the other name the code uses. */
public final class EventParams {
    private EventParams() {
    }

    public static Bundle build(String... args) {
        return AnalyticsParams.build(args);
    }
}
