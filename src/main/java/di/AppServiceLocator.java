package di;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/** Firebase Remote Config under the name the code calls. */
public final class AppServiceLocator {
    private AppServiceLocator() {
    }

    public static FirebaseRemoteConfig getSettings(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }
}
