package crash;

import java.util.concurrent.Executor;

/**
 * Crashlytics' instance, core, controller and worker as the code reaches them to record a
 * non-fatal error: the worker runs the task at once, and the report goes to FirebaseCrashlytics.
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
