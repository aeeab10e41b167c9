package dispatch;

import java.util.concurrent.Executor;

/** Runs a crash report task on the report's executor. */
public final class Dispatcher {
    private Dispatcher() {
    }

    public static void submit(Executor executor, Runnable task) {
        executor.execute(task);
    }
}
