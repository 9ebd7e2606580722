/*
 * Runs submitted work in order on a single daemon thread that each queue owns.
 */
package tasks;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A serial queue: submitted tasks run one after another, in submission order, on one background
 * (daemon) thread. A task that is not a Runnable has nothing to run and is ignored.
 */
public final class TaskQueue {
    /**
     * A daemon thread does not keep the process alive; each queue gets its own thread named
     * TaskQueue.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "TaskQueue");
        thread.setDaemon(true);
        return thread;
    });

    public void submit(Object task) {
        // Objects that are not Runnable, null included, are dropped without an error.
        if (task instanceof Runnable) {
            executor.execute((Runnable) task);
        }
    }
}
