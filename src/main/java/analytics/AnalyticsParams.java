package analytics;

import android.os.Bundle;

/**
 * Parameters of a FirebaseAnalytics event, as the inlined analytics builder passes them: groups of
 * six (name, "key", value, "value", name, value), each one putting value under name.
 */
public final class AnalyticsParams {
    private AnalyticsParams() {}

    public static Bundle build(String... args) {
        Bundle bundle = new Bundle();
        for (int i = 0; i + 5 < args.length; i += 6) {
            bundle.putString(args[i + 4], args[i + 5]);
        }
        return bundle;
    }

    public static Bundle of(String... args) {
        return build(args);
    }
}
