/*
 * Runs the wrapped runnable on the calling thread, then hands that thread and the stored executor
 * to DownloadExecutor.onThreadFinished. The finally block makes that report happen even when the
 * runnable throws, so a failing download still gives its thread back before the exception
 * propagates.
 */
package w8;

import polaris.downloader.download.DownloadExecutor;

/**
 * The app's merged runnable filed under this name. Kind 25 wraps a download the DownloadExecutor
 * runs on its own thread: when the download ends, however it ends, the thread's slot is freed and
 * the next queued downloads start.
 */
public final class j0_2 implements Runnable {
    public final int kind;
    public final DownloadExecutor executor;
    public final Runnable runnable;

    public j0_2(int kind, DownloadExecutor executor, Runnable runnable, boolean unused) {
        this.kind = kind;
        this.executor = executor;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        try {
            runnable.run();
        } finally {
            DownloadExecutor.onThreadFinished(executor, Thread.currentThread());
        }
    }
}
