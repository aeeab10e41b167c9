package app.prefs;

import android.content.Context;

/**
 * The app-wide store that appModule keeps as a single, built from the Android context.
 */
public final class PrefsStore {
    public final Context context;

    public PrefsStore(Context context) {
        this.context = context;
    }
}
