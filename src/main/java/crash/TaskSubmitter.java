package crash;

import java.util.concurrent.Executor;

/** Runs a crash report task on the reporter's worker. */
public final class TaskSubmitter {
    private TaskSubmitter() {
    }

    public static void submit(Executor worker, Runnable task) {
        worker.execute(task);
    }
}
