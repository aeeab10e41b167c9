/*
 * Stores the throwable and, when run, passes it to FirebaseCrashlytics.recordException as a
 * non-fatal error, on whichever thread the executor that receives the task uses.
 */
package crashcore;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import crash.CrashReporter;

/** Records one non-fatal error with Crashlytics. */
public final class NonFatalTask implements Runnable {
    private final Throwable throwable;

    public NonFatalTask(CrashReporter.Controller controller, long timestamp, Throwable throwable, Thread thread) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
