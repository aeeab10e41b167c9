package locator;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Firebase Remote Config under the name the code calls. */
public final class AppServiceLocator {
    private AppServiceLocator() {
    }

    public static FirebaseRemoteConfig getRemoteConfig(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }

    public static FirebaseRemoteConfig getPreferences(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }
}
