/*
 * Static lookups: two getters return FirebaseRemoteConfig.getInstance() whatever object they are
 * passed, and resolveViewModel gets a view model out of the fragment's Koin container.
 */
package locator;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.core.qualifier.Qualifier;

/** Firebase Remote Config under the name the code calls. */
public final class AppServiceLocator {
    private AppServiceLocator() {
    }

    /**
     * This and getPreferences give back the same instance, so settings read through either name
     * match.
     */
    public static FirebaseRemoteConfig getRemoteConfig(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }

    public static FirebaseRemoteConfig getPreferences(Object firebase) {
        return FirebaseRemoteConfig.getInstance();
    }

    /** Koin's Fragment.getViewModel(qualifier, owner, clazz, parameters). */
    @SuppressWarnings("unchecked")
    public static ViewModel resolveViewModel(Fragment fragment, Qualifier qualifier, Function0 owner, KClass clazz, Function0 parameters) {
        // The Koin instance comes from the fragment through getKoin, and the argument after
        // qualifier is passed as null. The result is typed as the base ViewModel, so callers cast
        // it to clazz's type.
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(fragment), qualifier, null, owner, clazz, parameters);
    }
}
