/*
 * Executor with three behaviours, chosen by constructor. Mode 0, built by getInstance as a shared
 * singleton, queues tasks in FIFO order and starts one new thread per task, capped at maxThreads.
 * In that mode, enqueue adds work, startNextTasks drains the queue, and onThreadFinished frees a
 * slot and drains again. Modes 1 and 2 hand work to a delegate executor. The queue and fallback
 * fields change type with the mode; in mode 0 the list methods here touch them only under the
 * instance lock.
 */
package polaris.downloader.download;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.FutureTask;
import java.util.concurrent.RejectedExecutionException;

import androidx.work.impl.utils.futures.SettableFuture;
import polaris.downloader.BrowserApp;

/**
 * mode 0 keeps its own FIFO queue and thread list; modes 1 and 2 delegate and pass rejections to a
 * strategy: the future that waits on the work (mode 1 Guava's, mode 2 WorkManager's settable future) fails with them.
 */
public final class DownloadExecutor implements Executor {
    /**
     * Shared by all instances; a value of 0 means no cap. getInstance sets it from the
     * thread-count preference and clamps negative counts to 0.
     */
    public static int maxThreads = 0;
    public final int mode;
    /**
     * Mode 0: the pending FutureTasks; modes 1 and 2: the delegate executor.
     */
    public Object queue;
    /**
     * Mode 0: the running threads; modes 1 and 2: the future that is failed on rejection.
     */
    public Object fallback;
    public static DownloadExecutor instance;

    public DownloadExecutor() {
        this.mode = 0;
    }

    public DownloadExecutor(Executor delegate, com.google.common.util.concurrent.AbstractFuture uncaughtThrowableStrategy) {
        this.mode = 1;
        this.queue = delegate;
        this.fallback = uncaughtThrowableStrategy;
    }

    public DownloadExecutor(SettableFuture exceptionStrategy, Executor delegate) {
        this.mode = 2;
        this.queue = delegate;
        this.fallback = exceptionStrategy;
    }

    /**
     * Removes the finished thread from the running list under the lock, then refills the freed
     * slot outside it.
     */
    public static void onThreadFinished(DownloadExecutor downloadExecutor, Thread thread) {
        synchronized (downloadExecutor) {
            ((ArrayList) downloadExecutor.fallback).remove(thread);
        }
        downloadExecutor.startNextTasks();
    }

    public static DownloadExecutor getInstance() {
        if (instance == null) {
            // The manager singleton is obtained first; its result is not used here.
            DownloadManager2.getInstance();
            int threads = BrowserApp.component.preferences.getNumOfThreads();

            DownloadExecutor downloadExecutor = new DownloadExecutor();
            downloadExecutor.queue = new ArrayList<FutureTask<Integer>>();
            downloadExecutor.fallback = new ArrayList<Thread>();
            DownloadExecutor.maxThreads = Math.max(threads, 0);
            instance = downloadExecutor;
        }
        return instance;
    }

    // Starts queued tasks on new threads until the thread limit is reached; a limit of 0 means unlimited.
    public void startNextTasks() {
        // Each pass takes the lock separately; e.g. with a cap of 2, one thread running and three
        // tasks queued, one thread starts and the next pass returns with two tasks still queued.
        while (true) {
            synchronized (this) {
                if (maxThreads > 0) {
                    if (((ArrayList) this.fallback).size() >= maxThreads) {
                        return;
                    }
                }
                FutureTask futureTask = null;
                if (((ArrayList) this.queue).size() > 0) {
                    FutureTask nextTask = (FutureTask) ((ArrayList) this.queue).get(0);
                    ((ArrayList) this.queue).remove(0);
                    futureTask = nextTask;
                }
                if (futureTask == null) {
                    return;
                }
                Thread thread = new Thread(futureTask);
                ((ArrayList) this.fallback).add(thread);
                thread.start();
            }
        }
    }

    public FutureTask enqueue(Runnable runnable) {
        FutureTask futureTask;
        synchronized (this) {
            // The FutureTask result is a fixed 0; the returned task lets the caller wait on the
            // work or cancel it.
            w8.j0_2 wrapper = new w8.j0_2(25, this, runnable, false);
            futureTask = new FutureTask(wrapper, Integer.valueOf(0));
            ((ArrayList) this.queue).add(futureTask);
        }
        // Called after the lock is released; startNextTasks takes the lock again on each pass.
        startNextTasks();
        return futureTask;
    }

    @Override
    public final void execute(Runnable runnable) {
        switch (this.mode) {
            case 0:
                enqueue(runnable);
                return;
            case 1:
                try {
                    ((Executor) this.queue).execute(runnable);
                } catch (RejectedExecutionException e) {
                    failFuture(e);
                }
                return;
            default:
                try {
                    ((Executor) this.queue).execute(runnable);
                } catch (RejectedExecutionException e) {
                    ((SettableFuture) this.fallback).setException(e);
                }
                return;
        }
    }

    /** Mode 1: the waiting Guava future fails with the rejection (its setException is protected). */
    private void failFuture(RejectedExecutionException e) {
        try {
            java.lang.reflect.Method set = com.google.common.util.concurrent.AbstractFuture.class
                    .getDeclaredMethod("setException", Throwable.class);
            set.setAccessible(true);
            set.invoke(this.fallback, e);
        } catch (ReflectiveOperationException reflection) {
            // If the reflective call cannot be made, the rejection is rethrown to the caller of
            // execute.
            throw e;
        }
    }
}
