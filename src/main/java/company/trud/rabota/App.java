/*
 * Runs process-wide startup and holds global state. onCreate sets the static instance, initializes
 * Firebase, applies Remote Config settings, starts two fetches, stores XML defaults, starts Koin
 * with the network, data and view-model modules, enables Analytics and Crashlytics collection, and
 * loads onboarding tips. readFlags copies three boolean Remote Config keys into static holder
 * objects: once at the end of onCreate, and again when the defaults write completes. The
 * Companion's checked getters throw an uninitialized-property exception if read before those
 * fields are set. Its toast helpers use the application instance as their Context.
 */
package company.trud.rabota;

import android.app.Application;
import android.content.Context;
import android.widget.Toast;

import app.di.NetworkModule;

import com.google.firebase.Firebase;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;
import com.google.firebase.remoteconfig.RemoteConfigKt;

import company.trud.rabota.repository.models.IsDisableSvLd;
import company.trud.rabota.repository.models.IsGruzCard;
import company.trud.rabota.repository.models.IsNewServer;
import company.trud.rabota.ui.tips.OnboardingTips;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import org.koin.android.ext.koin.KoinExtKt;

import org.koin.core.KoinApplication;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.logger.Level;

public final class App extends Application {
    /**
     * Assigned first in onCreate. getINSTANCE throws until then, so instance(), appContext() and
     * the toast helpers all depend on onCreate having run.
     */
    public static App instance;
    /**
     * isNew, disableSvLd and isGruzCard are replaced with new objects on each readFlags call. A
     * caller that keeps an older object keeps the older value.
     */
    public static IsNewServer isNew;
    public static IsDisableSvLd disableSvLd;
    public static IsGruzCard isGruzCard;
    public static final Companion Companion = new Companion(null);
    /**
     * Null until onCreate; getAnalytics throws instead of returning null.
     */
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Must run before the Firebase services below, which expect an app that is already
        // initialized.
        FirebaseApp.initializeApp(getApplicationContext());
        FirebaseRemoteConfig remoteConfig = RemoteConfigKt.getRemoteConfig(Firebase.INSTANCE);
        // The builder is filled by RemoteConfigSettingsInitializer, which sets the minimum fetch
        // interval to 0 seconds. setConfigSettingsAsync applies the settings asynchronously.
        Function1 settingsInit = RemoteConfigSettingsInitializer.INSTANCE;
        Intrinsics.checkNotNullParameter(settingsInit, "init");
        FirebaseRemoteConfigSettings.Builder settingsBuilder = new FirebaseRemoteConfigSettings.Builder();
        settingsInit.invoke(settingsBuilder);
        FirebaseRemoteConfigSettings settings = settingsBuilder.build();
        remoteConfig.setConfigSettingsAsync(settings);
        // This fetch passes a fixed interval of 0L. The second one below uses the stored
        // minimum_fetch_interval_in_seconds instead.
        remoteConfig.fetch(0L).addOnCompleteListener(task -> remoteConfig.activate());
        // The Task returned here is not observed, so when this fetch finishes it does not trigger
        // readFlags.
        remoteConfig.fetchAndActivate();
        // The defaults are stored asynchronously. The flags are read again once this write
        // completes.
        remoteConfig.setDefaultsAsync(company.trud.rabota.R.xml.remote_config_defaults).addOnCompleteListener(task -> readFlags(remoteConfig));
        // Configures the dependency container: error logging, Android context and the app modules.
        final class StartKoinDeclaration extends Lambda implements Function1 {
            @Override
            public Object invoke(Object arg) {
                KoinApplication koinApp = (KoinApplication) arg;
                // Throws if startKoin passes a null application.
                Intrinsics.checkNotNullParameter(koinApp, "$this$startKoin");
                // Koin logs only ERROR-level messages.
                KoinExtKt.androidLogger(koinApp, Level.ERROR);
                // The context is declared ahead of the app modules, so their definitions can
                // resolve the Android context.
                KoinExtKt.androidContext(koinApp, App.this);
                koinApp.modules(NetworkModule.appModule, NetworkModule.dataModule, NetworkModule.viewModelModule);
                return Unit.INSTANCE;
            }

            public StartKoinDeclaration() {
                // The 1 is the lambda's arity: invoke takes the KoinApplication as its single
                // argument.
                super(1);
            }
        }
        Function1<KoinApplication, Unit> appDeclaration = new StartKoinDeclaration();
        // startKoin runs the declaration above and registers the resulting container as the global
        // Koin context.
        DefaultContextExtKt.startKoin(appDeclaration);
        // Must be assigned before the getAnalytics call on the next lines, which would otherwise
        // throw.
        this.analytics = FirebaseAnalytics.getInstance(this);
        Boolean enabled = Boolean.TRUE;
        getAnalytics().setAnalyticsCollectionEnabled(enabled);
        // Turns crash report collection on; Crashlytics persists the choice.
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(enabled);
        OnboardingTips.INSTANCE.loadDefaultTips();
        // The flags are read here, and again once the defaults are stored.
        readFlags(remoteConfig);
    }

    /**
     * getBoolean returns the activated fetched value, else the in-app default, else false. For
     * example, if neither a fetch has been activated nor the defaults stored when onCreate ends,
     * the first call stores false for is_new_server_version. The call made after setDefaultsAsync
     * completes then picks up the XML default.
     */
    private static void readFlags(FirebaseRemoteConfig remoteConfig) {
        App.isNew = new IsNewServer(remoteConfig.getBoolean("is_new_server_version"));
        disableSvLd = new IsDisableSvLd(remoteConfig.getBoolean("disable_svld"));
        isGruzCard = new IsGruzCard(remoteConfig.getBoolean("is_gruzchiki_card_enabled"));
    }

    /**
     * Throws if called before onCreate assigned the field.
     */
    public final FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            Intrinsics.throwUninitializedPropertyAccessException("analytics");
            throw null;
        }
        return analytics;
    }

    /**
     * instance() and appContext() return the same object through the checked getter, so both throw
     * before onCreate.
     */
    public static App instance() {
        return Companion.getINSTANCE();
    }

    public static Context appContext() {
        return Companion.getINSTANCE();
    }

    /**
     * Throws if readFlags has not yet assigned disableSvLd.
     */
    public final boolean isDisableSvLd() {
        return Companion.getDisableSvLd().isDisableSvLd();
    }

    public static void showToast(int resId) {
        Companion.showToast(resId);
    }

    public static void showToast(String message, int duration) {
        Companion.showToast(message, duration);
    }

    /**
     * The showMessage overloads behave exactly like the matching showToast overloads.
     */
    public static void showMessage(int resId) {
        Companion.showToast(resId);
    }

    public static void showMessage(String message, int duration) {
        Companion.showToast(message, duration);
    }

    /**
     * Created once as App.Companion with a null marker; it holds the checked getters for the
     * static fields.
     */
    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        public final IsDisableSvLd getDisableSvLd() {
            IsDisableSvLd disableSvLd = App.disableSvLd;
            // Throws UninitializedPropertyAccessException until readFlags has run. The throw null
            // after it is not reached, because the call before it always throws.
            if (disableSvLd == null) {
                Intrinsics.throwUninitializedPropertyAccessException("disableSvLd");
                throw null;
            }
            return disableSvLd;
        }

        public final App getINSTANCE() {
            App instance = App.instance;
            if (instance == null) {
                Intrinsics.throwUninitializedPropertyAccessException("INSTANCE");
                throw null;
            }
            return instance;
        }

        /**
         * The getters from here to getAppInfo are aliases. getSettings, getUserInfo, getUser and
         * getIsNewServer return isNew; getGruzCard and getProfile return isGruzCard; getAppInfo
         * returns disableSvLd.
         */
        public final App getInstance() {
            return getINSTANCE();
        }

        public final IsNewServer getSettings() {
            return getIsNew();
        }

        public final IsNewServer getUserInfo() {
            return getIsNew();
        }

        public final IsNewServer getUser() {
            return getIsNew();
        }

        public final IsNewServer getIsNewServer() {
            return getIsNew();
        }

        public final IsGruzCard getGruzCard() {
            return getIsGruzCard();
        }

        public final IsGruzCard getProfile() {
            return getIsGruzCard();
        }

        public final IsDisableSvLd getAppInfo() {
            return getDisableSvLd();
        }

        /**
         * Shows a toast with the given message and duration; it saves no preference.
         */
        public final void setPreference(String message, int duration) {
            showToast(message, duration);
        }

        public final IsGruzCard getIsGruzCard() {
            IsGruzCard isGruzCard = App.isGruzCard;
            if (isGruzCard == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isGruzCard");
                throw null;
            }
            return isGruzCard;
        }

        public final IsNewServer getIsNew() {
            IsNewServer isNew = App.isNew;
            if (isNew == null) {
                Intrinsics.throwUninitializedPropertyAccessException("isNew");
                throw null;
            }
            return isNew;
        }

        public final void showToast(int resId) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(getINSTANCE(), resId, 1).show();
        }

        public final void showToast(String message, int duration) {
            // A null message throws before any Toast is created.
            Intrinsics.checkNotNullParameter(message, "message");
            Toast.makeText(getINSTANCE(), message, duration).show();
        }
    }
}
