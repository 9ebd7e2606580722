/*
 * Runs the submitted tasks one at a time. Each task joins a shared queue, and a single worker is
 * handed to the delegate to drain that queue. The queue's monitor guards both the queue and state,
 * and the worker is built with this executor.
 */
package concurrent;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;
import java.util.concurrent.RejectedExecutionException;
import java.util.logging.Logger;

import polaris.downloader.download.TaskRunner;

/**
 * Runs the tasks given to it one at a time, in order, on a delegate executor (the served
 * libraries' sequential executor is not public, so this is its small rewrite). State: 1 idle, 2
 * queuing, 3 queued, 4 running; the worker is TaskRunner kind 12.
 */
public final class SequentialExecutor implements Executor {
    public static final Logger logger = Logger.getLogger(SequentialExecutor.class.getName());

    public final Executor delegate;
    /**
     * Holds the tasks and also serves as the lock for state; every read or write of state here
     * happens under it.
     */
    public final ArrayDeque queue = new ArrayDeque();
    public int state = 1;
    public long runCount;
    public final TaskRunner worker = new TaskRunner(this);

    public SequentialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public void execute(Runnable task) {
        synchronized (queue) {
            queue.add(task);
            // A worker already queued or running takes the new task in its drain.
            if (state == 4 || state == 3) {
                return;
            }
            state = 2;
        }
        try {
            // Submitted outside the lock, so the delegate's own work never runs while queue is
            // held.
            delegate.execute(worker);
        } catch (RuntimeException | Error e) {
            synchronized (queue) {
                // On failure the executor goes back to idle so a later execute can try again.
                // removeLastOccurrence takes out this call's own addition even when the same
                // Runnable is queued earlier.
                state = 1;
                queue.removeLastOccurrence(task);
            }
            if (e instanceof RejectedExecutionException) {
                throw (RejectedExecutionException) e;
            }
            throw e;
        }
        synchronized (queue) {
            // Moves to 3 only if state is still 2. If the worker has already started and changed
            // state, that state is kept.
            if (state == 2) {
                state = 3;
            }
        }
    }
}
