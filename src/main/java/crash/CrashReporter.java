package crash;

import java.util.concurrent.Executor;

/**
 * Stands in for Crashlytics' inlined internals (instance, core, controller and its worker) that
 * the code reaches to record a non-fatal error; the report itself goes to FirebaseCrashlytics.
 */
public final class CrashReporter {
    private static final CrashReporter INSTANCE = new CrashReporter();
    public final Core core = new Core();

    public static CrashReporter getInstance() {
        return INSTANCE;
    }

    public static final class Core {
        public final Controller controller = new Controller();
    }

    public static final class Controller {
        public final Executor worker = Runnable::run;
    }
}
