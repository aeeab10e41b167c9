package analytics;

import android.os.Bundle;

<<<<<<< HEAD
/** AnalyticsParams under the name the reserve screens and the account screen call. */
public final class EventParams {
    private EventParams() {}

    public static Bundle of(String... args) {
        return AnalyticsParams.build(args);
=======
/** The same analytics parameter builder as AnalyticsParams, under the other name the code uses. */
public final class EventParams {
    private EventParams() {
>>>>>>> s3
    }

    public static Bundle build(String... args) {
        return AnalyticsParams.build(args);
    }
}
