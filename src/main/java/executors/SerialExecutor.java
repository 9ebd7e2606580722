/*
 * Keeps a queue of wrapped tasks, with at most one of them active on the delegate. execute and
 * scheduleNext share this object's lock.
 */
package executors;

import java.util.ArrayDeque;
import java.util.concurrent.Executor;

import polaris.downloader.download.TaskRunner;

/**
 * Hands its tasks to a delegate executor one after another (WorkManager's serial executor, whose
 * scheduleNext is not public, rewritten small). Each task is wrapped in TaskRunner kind 14, which
 * schedules the next one when it ends.
 */
public final class SerialExecutor implements Executor {
    public final Executor delegate;
    public final ArrayDeque<Runnable> tasks = new ArrayDeque<>();
    public Runnable active;

    public SerialExecutor(Executor delegate) {
        this.delegate = delegate;
    }

    @Override
    public synchronized void execute(Runnable command) {
        tasks.add(new TaskRunner(14, command, this));
        // Starts the chain only when idle; otherwise the running task's wrapper calls scheduleNext
        // when it ends.
        if (active == null) {
            scheduleNext();
        }
    }

    public synchronized void scheduleNext() {
        // active becomes null once the queue is empty, which lets the next execute start a new
        // chain.
        active = tasks.poll();
        if (active != null) {
            delegate.execute(active);
        }
    }
}
