/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an executor that runs its tasks on the pool it holds, with the
 * pool's thread factory and whether it is shut down with the SDK.
 */
package threadpool;

import java.util.concurrent.Executor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;

public final class ThreadPoolHolder implements Executor {
    public final boolean shared;
    public final ThreadPoolExecutor executor;
    public final ThreadFactory threadFactory;

    public ThreadPoolHolder(boolean shared, ThreadPoolExecutor executor, ThreadFactory threadFactory) {
        this.shared = shared;
        this.executor = executor;
        this.threadFactory = threadFactory;
    }

    @Override
    public void execute(Runnable command) {
        executor.execute(command);
    }
}
