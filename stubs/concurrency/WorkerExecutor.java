/*
 * Stand-in for an internal of Firebase Crashlytics (not served), under the name the app's code
 * calls: the background worker's executor (crash.SessionController), running on the one it wraps.
 */
package concurrency;

import java.util.concurrent.Executor;

public final class WorkerExecutor implements Executor {
    public final Executor executor;

    public WorkerExecutor(Executor executor) {
        this.executor = executor;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
