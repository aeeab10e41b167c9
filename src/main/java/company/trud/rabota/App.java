package company.trud.rabota;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.util.Log;
import android.widget.Toast;

import app.measurement.CollectionToggleTask;
import app.measurement.MeasurementBridge;

import appcore.ApiSession;

import appmodules.AppModules;

import androidctx.ContextDeclaration;

import androidlog.LevelLogSink;

import checks.VersionChecker;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.DefaultConstructorMarker;

import com.google.firebase.analytics.FirebaseAnalytics;

import company.trud.rabota.repository.models.IsDisableSvLd;
import company.trud.rabota.repository.models.IsGruzCard;
import company.trud.rabota.repository.models.IsNewServer;
import company.trud.rabota.ui.tips.OnboardingTips;

import config.ApplySettingsTask;
import config.ConfigCallback;
import config.ConfigClient;
import config.ConfigSettings;

import container.ConfigSnapshot;
import kotlin.collections.CollectionsKt;

import crash.CrashReporter;

import crashcore.CollectionSwitch;

import di.ContainerApp;
import di.LoadModulesAction;

import fetch.FetchContinuation;

import kotlin.jvm.functions.Function1;

import globals.GlobalRegistry;

import helpers.Shortcuts;

import inject.DependencyContainer;

import java.util.Arrays;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;

import logging.LogLevel;
import logging.LogSink;

import modules.DependencyModule;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserException;

import platform.PlatformRoot;

import scope.ScopeEntry;

import steps.DefaultsStoredStep;
import steps.ImmediateFetchStep;
import steps.ScheduledFetchStep;

import support.ScopeRegistry;

import tasks.TaskSource;
import tasks.TaskUtil;

import timing.Durations;

import tracking.AnalyticsHolder;

import kotlin.Unit;

/**
 * Application entry point. It wires remote config, dependency injection, analytics and crash
 * collection, then publishes feature flags as statics that are read through Companion.
 */
public final class App extends Application {
    public static App instance;
    public static IsNewServer isNew;
    public static IsDisableSvLd disableSvLd;
    public static IsGruzCard isGruzCard;
    public static final Companion Companion = new Companion(null);
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first so that Companion.getINSTANCE works for anything started below. Before this
        // line it throws.
        instance = this;
        // Must run before ApiSession.getDefault further down, which expects a session that is
        // already initialized.
        ApiSession.initialize(getApplicationContext());
        ConfigClient remoteConfig = Shortcuts.remoteConfigOf(PlatformRoot.INSTANCE);
        Function1 settingsInit = RemoteConfigSettingsInitializer.INSTANCE;
        VersionChecker.requireArgument(settingsInit, "init");
        ConfigSettings.Builder settingsBuilder = new ConfigSettings.Builder();
        // The initializer sets minimumFetchInterval to 0 on this builder before the settings
        // object is built.
        settingsInit.invoke(settingsBuilder);
        ConfigSettings settings = new ConfigSettings(settingsBuilder, null);
        // The settings are applied asynchronously on the config executor.
        TaskUtil.callAsync(remoteConfig.executor, new ApplySettingsTask(remoteConfig, settings));
        com.google.firebase.remoteconfig.internal.a_2 fetchHandler = remoteConfig.fetchHandler;
        // This chain passes a fixed interval of 0L. The second chain below uses the stored
        // minimum_fetch_interval_in_seconds instead.
        fetchHandler.e.b().chainOn(fetchHandler.c, new FetchContinuation(fetchHandler, 0L)).thenOnSuccess(ImmediateFetchStep.INSTANCE).whenComplete(new ConfigCallback(remoteConfig, 2));
        com.google.firebase.remoteconfig.internal.a_2 scheduledFetchHandler = remoteConfig.fetchHandler;
        // Falls back to the class default when the preference is absent.
        long interval = scheduledFetchHandler.g.a.getLong("minimum_fetch_interval_in_seconds", com.google.firebase.remoteconfig.internal.a_2.i_3);
        scheduledFetchHandler.e.b().chainOn(scheduledFetchHandler.c, new FetchContinuation(scheduledFetchHandler, interval)).thenOnSuccess(ScheduledFetchStep.INSTANCE).thenOnSuccessOn(remoteConfig.executor, new ConfigCallback(remoteConfig, 0));
        Context context = remoteConfig.context;
        HashMap defaultsMap = new HashMap<>();
        // Reads the remote config defaults from the bundled XML resource into a key/value map.
        parseDefaults: {
            Exception parseError;
            try {
                Resources resources = context.getResources();
                // Without resources the map stays empty, and the empty defaults are still applied
                // below.
                if (resources == null) {
                    Log.e("FirebaseRemoteConfig",
                            "Could not find the resources of the current context while trying to set defaults from an XML.");
                    break parseDefaults;
                }
                XmlResourceParser xml = resources.getXml(company.trud.rabota.R.xml.remote_config_defaults);
                int eventType = xml.getEventType();
                String tag = null;
                String key = null;
                String value = null;
                // Event codes follow XmlPullParser: 1 END_DOCUMENT, 2 START_TAG, 3 END_TAG, 4
                // TEXT.
                for (; eventType != 1; eventType = xml.next()) {
                    if (eventType == 2) {
                        tag = xml.getName();
                    } else if (eventType == 3) {
                        // Each entry end commits at most one pair. An entry missing its key or
                        // value is logged and dropped, and a repeated key overwrites the earlier
                        // value.
                        if (xml.getName().equals("entry")) {
                            if (key != null && value != null) {
                                defaultsMap.put(key, value);
                            } else {
                                Log.w("FirebaseRemoteConfig",
                                        "An entry in the defaults XML has an invalid key and/or value tag.");
                            }
                            // Reset so that a key or value cannot carry over into the next entry.
                            key = null;
                            value = null;
                        }
                        // Cleared on every end tag, so text that follows a closing tag is not
                        // attributed to that tag.
                        tag = null;
                    } else if (eventType == 4 && tag != null) {
                        int tagKind = -1;
                        int hashCode = tag.hashCode();
                        // The hash comparison only narrows the candidates and equals decides. A
                        // colliding tag name therefore still falls through to the warning.
                        if (hashCode != 106079) {
                            if (hashCode == 111972721 && tag.equals("value")) {
                                tagKind = 1;
                            }
                        } else if (tag.equals("key")) {
                            tagKind = 0;
                        }
                        if (tagKind != 0) {
                            if (tagKind != 1) {
                                Log.w("FirebaseRemoteConfig",
                                        "Encountered an unexpected tag while parsing the defaults XML.");
                            } else {
                                value = xml.getText();
                            }
                        } else {
                            key = xml.getText();
                        }
                    }
                }
                // Normal completion skips the error log below.
                break parseDefaults;
            } catch (XmlPullParserException e) {
                parseError = e;
            } catch (IOException e) {
                parseError = e;
            }
            // Entries read before the failure stay in the map and are still applied.
            Log.e("FirebaseRemoteConfig", "Encountered an error while parsing the defaults XML file.", parseError);
        }
        applyDefaults: {
            ConfigSnapshot defaults;
            try {
                Date defaultTime = ConfigSnapshot.DEFAULT_FETCH_TIME;
                new JSONObject();
                Date fetchTime = ConfigSnapshot.DEFAULT_FETCH_TIME;
                JSONArray array = new JSONArray();
                JSONObject object = new JSONObject();
                JSONObject values = new JSONObject(defaultsMap);
                defaults = new ConfigSnapshot(values, fetchTime, array, object);
            } catch (JSONException e) {
                // On failure nothing is written to the defaults cache.
                Log.e("FirebaseRemoteConfig", "The provided defaults map could not be processed.", e);
                TaskUtil.completed(null);
                break applyDefaults;
            }
            // The defaults are stored asynchronously. Nothing here waits for this write before the
            // flags are read at the end of onCreate.
            remoteConfig.defaultsCache.c(defaults).thenOnSuccess(DefaultsStoredStep.INSTANCE);
        }
        // Configures the dependency container: error logging, Android context and the app modules.
        final class StartKoinDeclaration extends Lambda implements Function1 {
            @Override
            public Object invoke(Object arg) {
                ContainerApp koinApp = (ContainerApp) arg;
                VersionChecker.requireParam(koinApp, "$this$startKoin");
                LogLevel errorLevel = LogLevel.ERROR;
                VersionChecker.requireParam(koinApp, "<this>");
                VersionChecker.requireParam(errorLevel, "level");
                DependencyContainer loggerContainer = koinApp.container;
                LevelLogSink logSink = new LevelLogSink(errorLevel);
                Objects.requireNonNull(loggerContainer);
                VersionChecker.requireParam(logSink, "logger");
                // The logger is replaced before any message is written, so the info checks below
                // consult this sink.
                loggerContainer.logger = logSink;
                App app = App.this;
                VersionChecker.requireParam(koinApp, "<this>");
                VersionChecker.requireParam(app, "androidContext");
                LogSink logger = (LogSink) koinApp.container.logger;
                LogLevel infoLevel = LogLevel.INFO;
                if (logger.isEnabled(infoLevel)) {
                    LogSink infoLogger = (LogSink) koinApp.container.logger;
                    Objects.requireNonNull(infoLogger);
                    VersionChecker.requireParam("[init] declare Android Context", "msg");
                    infoLogger.write(infoLevel, "[init] declare Android Context");
                }
                DependencyContainer moduleContainer = koinApp.container;
                ContextDeclaration contextDeclaration = new ContextDeclaration(app);
                int definitionCount = 0;
                // The context module is loaded first, ahead of the app modules, so their
                // definitions can resolve the Android context.
                DependencyContainer.loadModulesDefault(moduleContainer, CollectionsKt.listOf(Shortcuts.moduleOf(false, false, contextDeclaration, 3)), false, 2);
                DependencyModule[] modules = {AppModules.appModule, AppModules.repositoryModule, AppModules.viewModelModule};
                VersionChecker.requireParam(modules, "modules");
                VersionChecker.requireParam(modules, "<this>");
                VersionChecker.requireParam(modules, "<this>");
                VersionChecker.requireParam(modules, "<this>");
                java.util.List moduleCollection = Arrays.asList(modules);
                ArrayList moduleList = new ArrayList<>(moduleCollection);
                VersionChecker.requireParam(moduleList, "modules");
                // Timing and counting happen only when INFO is enabled. Otherwise the same module
                // list loads without measurement.
                if (((LogSink) koinApp.container.logger).isEnabled(infoLevel)) {
                    double duration = Durations.measureMillis(new LoadModulesAction(koinApp, moduleList));
                    Iterable scopes = ((HashMap) ((ScopeRegistry) koinApp.container.scopeRegistry).scopeDefinitions).values();
                    VersionChecker.requireValue(scopes, "_scopeDefinitions.values");
                    int capacity = CollectionsKt.collectionSizeOrDefault(scopes, 10);
                    ArrayList definitionSizes = new ArrayList<>(capacity);
                    for (ScopeEntry scopeEntry : (Iterable<ScopeEntry>) scopes) {
                        definitionSizes.add(Integer.valueOf(scopeEntry.definitions.size()));
                    }
                    VersionChecker.requireParam(definitionSizes, "<this>");
                    // Sums the definitions over all scopes. For example, scopes holding 4 and 7
                    // definitions log "loaded 11 definitions - ...".
                    for (Number number : (ArrayList<Number>) definitionSizes) {
                        definitionCount += number.intValue();
                    }
                    LogSink infoLogger = (LogSink) koinApp.container.logger;
                    String message = "loaded " + definitionCount + " definitions - " + duration + " ms";
                    Objects.requireNonNull(infoLogger);
                    VersionChecker.requireParam(message, "msg");
                    infoLogger.write(infoLevel, message);
                } else {
                    DependencyContainer.loadModulesDefault(koinApp.container, moduleList, false, 2);
                }
                return Unit.INSTANCE;
            }

            public StartKoinDeclaration() {
                super(1);
            }
        }
        Function1<ContainerApp, Unit> appDeclaration = new StartKoinDeclaration();
        GlobalRegistry globalRegistry = GlobalRegistry.INSTANCE;
        VersionChecker.requireParam(globalRegistry, "koinContext");
        VersionChecker.requireParam(appDeclaration, "appDeclaration");
        VersionChecker.requireParam(globalRegistry, "koinContext");
        VersionChecker.requireParam(appDeclaration, "appDeclaration");
        // Registration, module loading and eager creation run under one lock, so another start on
        // the same registry cannot interleave with them.
        synchronized (globalRegistry) {
            ContainerApp koinApp = ContainerApp.create();
            globalRegistry.register(koinApp);
            appDeclaration.invoke(koinApp);
            // Eager instances are created only after every module is loaded, so their dependencies
            // can resolve.
            koinApp.createEagerInstances();
        }
        PlatformRoot platform = PlatformRoot.INSTANCE;
        FirebaseAnalytics cachedAnalytics = AnalyticsHolder.instance;
        VersionChecker.requireParam(platform, "<this>");
        // Double-checked locking: the lock is taken only while no instance exists. The inner check
        // stops two threads from both creating one.
        if (AnalyticsHolder.instance == null) {
            synchronized (AnalyticsHolder.lock) {
                if (AnalyticsHolder.instance == null) {
                    ApiSession session = ApiSession.getDefault();
                    session.ensureActive();
                    AnalyticsHolder.instance = FirebaseAnalytics.getInstance(session.context);
                }
            }
        }
        FirebaseAnalytics firebaseAnalytics = AnalyticsHolder.instance;
        // Throws if the holder still has no instance.
        VersionChecker.checkNotNull(firebaseAnalytics);
        VersionChecker.requireParam(firebaseAnalytics, "<set-?>");
        this.analytics = firebaseAnalytics;
        MeasurementBridge measurement = getAnalytics().a;
        Boolean enabled = Boolean.TRUE;
        Objects.requireNonNull(measurement);
        CollectionToggleTask toggleTask = new CollectionToggleTask(measurement, enabled);
        // Analytics collection is switched on asynchronously on the measurement executor.
        measurement.executor.execute(toggleTask);
        CollectionSwitch collectionSwitch = CrashReporter.getInstance().core.collectionSwitch;
        // Turns crash report collection on and persists the choice.
        synchronized (collectionSwitch) {
            if (enabled != null) {
                collectionSwitch.setInManifest = false;
            }
            Boolean collectionValue;
            if (enabled != null) {
                collectionValue = enabled;
            } else {
                ApiSession session = collectionSwitch.app;
                session.ensureActive();
                collectionValue = collectionSwitch.readManifestValue(session.context);
            }
            collectionSwitch.collectionEnabled = collectionValue;
            SharedPreferences.Editor editor = collectionSwitch.prefs.edit();
            if (enabled != null) {
                // The persisted choice outlives this process.
                editor.putBoolean("firebase_crashlytics_collection_enabled", true);
            } else {
                editor.remove("firebase_crashlytics_collection_enabled");
            }
            // commit writes synchronously and blocks this thread until the preference is saved.
            editor.commit();
            synchronized (collectionSwitch.taskLock) {
                // enabledTask is completed once while collection is on. If collection is off after
                // the task resolved, a fresh pending task replaces it so later waiters block
                // again.
                if (collectionSwitch.isCollectionEnabled()) {
                    if (!collectionSwitch.taskResolved) {
                        collectionSwitch.enabledTask.complete(null);
                        collectionSwitch.taskResolved = true;
                    }
                } else if (collectionSwitch.taskResolved) {
                    collectionSwitch.enabledTask = new TaskSource<>();
                    collectionSwitch.taskResolved = false;
                }
            }
        }
        OnboardingTips.INSTANCE.loadDefaultTips();
        // The flags are read once here. These statics are not reassigned elsewhere in this class,
        // so values activated later do not change them in this process.
        App.isNew = new IsNewServer(Shortcuts.remoteConfigOf(platform).getFlag("is_new_server_version"));
        disableSvLd = new IsDisableSvLd(Shortcuts.remoteConfigOf(platform).getFlag("disable_svld"));
        isGruzCard = new IsGruzCard(Shortcuts.remoteConfigOf(platform).getFlag("is_gruzchiki_card_enabled"));
    }

    /**
     * Throws via failUninitialized if called before onCreate assigned the field.
     */
    public final FirebaseAnalytics getAnalytics() {
        FirebaseAnalytics analytics = this.analytics;
        if (analytics == null) {
            VersionChecker.failUninitialized("analytics");
            throw null;
        }
        return analytics;
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

        /**
         * Each getter throws until onCreate has assigned its field.
         */
        public final IsDisableSvLd getDisableSvLd() {
            IsDisableSvLd disableSvLd = App.disableSvLd;
            if (disableSvLd == null) {
                VersionChecker.failUninitialized("disableSvLd");
                throw null;
            }
            return disableSvLd;
        }

        public final App getINSTANCE() {
            App instance = App.instance;
            if (instance == null) {
                VersionChecker.failUninitialized("INSTANCE");
                throw null;
            }
            return instance;
        }

        public final IsGruzCard getIsGruzCard() {
            IsGruzCard isGruzCard = App.isGruzCard;
            if (isGruzCard == null) {
                VersionChecker.failUninitialized("isGruzCard");
                throw null;
            }
            return isGruzCard;
        }

        public final IsNewServer getIsNew() {
            IsNewServer isNew = App.isNew;
            if (isNew == null) {
                VersionChecker.failUninitialized("isNew");
                throw null;
            }
            return isNew;
        }

        public final void showToast(int resId) {
            // Duration 1 is Toast.LENGTH_LONG.
            Toast.makeText(getINSTANCE(), resId, 1).show();
        }

        public final void showToast(String message, int duration) {
            VersionChecker.requireParam(message, "message");
            Toast.makeText(getINSTANCE(), message, duration).show();
        }
    }
}
