/*
 * Each newThread call takes the next value of an atomic counter starting at 0, so names stay
 * unique even when threads are requested concurrently; the first thread is glide-<name>-thread-0.
 * The factory itself is passed to DownloadThread along with the runnable.
 */
package x3;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import polaris.downloader.download.DownloadThread;

/**
 * The image loader's thread factory: numbered low-priority worker threads named
 * "glide-<name>-thread-<n>"; b set forbids network access on them.
 */
public final class a_2 implements ThreadFactory {
    public final String name;
    public final boolean b;
    private final AtomicInteger threadNum = new AtomicInteger();

    public a_2(String name, boolean b) {
        this.name = name;
        this.b = b;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        return new DownloadThread(this, runnable, "glide-" + this.name + "-thread-" + this.threadNum.getAndIncrement());
    }
}
