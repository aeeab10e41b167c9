/*
 * Stores the throwable at construction; run hands it to FirebaseCrashlytics.recordException, which
 * records it as non-fatal on the thread that runs the task.
 */
package crashreport;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

/** Records one non-fatal error with Crashlytics. */
public final class CrashReportTask implements Runnable {
    private final Throwable throwable;

    public CrashReportTask(Object crashReport, long timestamp, Throwable throwable, Thread thread) {
        this.throwable = throwable;
    }

    @Override
    public void run() {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }
}
