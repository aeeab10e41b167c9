/*
 * Reads whether Firebase data collection is on by default for one session name. The flag comes
 * from this app's preference file for that session if the file holds the key. Otherwise it comes
 * from the manifest meta-data entry of the same name, and if neither has it, it stays true.
 */
package app.prefs;

import compat.MetroIconResources;
import events.ApiSession;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

public class DataCollectionConfig {
    public final Context context;
    public final ApiSession collector;
    public final SharedPreferences prefs;
    public boolean dataCollectionEnabled;

    public DataCollectionConfig(Context context, String session, ApiSession sentryApi) {
        int sdk = Build.VERSION.SDK_INT;
        // From API 24, the context is replaced by what
        // MetroIconResources.Api24.deviceProtectedContext returns. Both the preference file and
        // the package lookup then use that context.
        if (sdk >= 24) {
            Object monitor = MetroIconResources.monitor;
            if (sdk >= 24) {
                context = MetroIconResources.Api24.deviceProtectedContext(context);
            } else {
                context = null;
            }
        }

        this.context = context;
        // Mode 0 is MODE_PRIVATE. The file name ends with the session text, so each session has
        // its own preferences.
        prefs = context.getSharedPreferences("com.google.firebase.common.prefs:" + session, 0);
        collector = sentryApi;
        boolean enabled = true;
        if (prefs.contains("firebase_data_collection_default_enabled")) {
            enabled = prefs.getBoolean("firebase_data_collection_default_enabled", true);
        } else {
            try {
                PackageManager pkgManager = context.getPackageManager();
                if (pkgManager != null) {
                    ApplicationInfo appInfo = pkgManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    if (appInfo != null && appInfo.metaData != null && appInfo.metaData.containsKey("firebase_data_collection_default_enabled")) {
                        enabled = appInfo.metaData.getBoolean("firebase_data_collection_default_enabled");
                    }
                }
            } catch (PackageManager.NameNotFoundException ignored) {
            }
        }
        dataCollectionEnabled = enabled;
    }
}
