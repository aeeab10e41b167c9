package services;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Firebase Remote Config under the names the code calls. */
public final class AppServiceLocator {
    private AppServiceLocator() {
    }

    public static FirebaseRemoteConfig getPrefs(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }

    public static FirebaseRemoteConfig getService(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }
}
