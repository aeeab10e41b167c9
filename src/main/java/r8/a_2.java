package r8;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import com.google.firebase.ktx.Firebase;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.ktx.RemoteConfigKt;

import kotlin.ResultKt;
import kotlin.jvm.functions.Function0;
import kotlin.reflect.KClass;

import org.koin.android.ext.android.ComponentCallbackExtKt;
import org.koin.androidx.viewmodel.koin.KoinExtKt;
import org.koin.core.qualifier.Qualifier;

/** Top-level Kotlin functions under one name: kotlin.ResultKt.throwOnFailure, Koin's getViewModel and Firebase.remoteConfig. */
public final class a_2 {
    private a_2() {
    }

    public static void r(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** Koin's Fragment.getViewModel(qualifier, owner, clazz, parameters). */
    @SuppressWarnings("unchecked")
    public static ViewModel m(Fragment fragment, Qualifier qualifier, Function0 owner, KClass clazz, Function0 parameters) {
        return KoinExtKt.getViewModel(ComponentCallbackExtKt.getKoin(fragment), qualifier, null, owner, clazz, parameters);
    }

    /** Firebase.remoteConfig, whose c(key) is getString(key). */
    public static RemoteSettings k(Object firebase) {
        return new RemoteSettings();
    }

    public static final class RemoteSettings {
        public String c(String key) {
            return FirebaseRemoteConfig.getInstance().getString(key);
        }
    }

    /** Firebase.remoteConfig, with its getString and getBoolean as c and b. */
    public static Config k(Firebase firebase) {
        return new Config(RemoteConfigKt.getRemoteConfig(firebase));
    }

    public static final class Config {
        private final FirebaseRemoteConfig remoteConfig;

        Config(FirebaseRemoteConfig remoteConfig) {
            this.remoteConfig = remoteConfig;
        }

        public String c(String key) {
            return remoteConfig.getString(key);
        }

        public boolean b(String key) {
            return remoteConfig.getBoolean(key);
        }
    }
}
