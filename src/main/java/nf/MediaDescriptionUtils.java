/*
 * Shared static queues and the rejection policy for the image loader's thread pools.
 */
package nf;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Work queues of the image loader's two executors (ImageLoadHandler) and what happens to a load
 * the executors refuse: the oldest waiting load is dropped for it.
 */
public final class MediaDescriptionUtils {
    /**
     * Unbounded queues: an offer always succeeds, so waiting loads pile up in the queue instead of
     * being turned away.
     */
    public static final BlockingQueue<Runnable> primaryQueue = new LinkedBlockingQueue<>();
    public static final BlockingQueue<Runnable> secondaryQueue = new LinkedBlockingQueue<>();
    /**
     * On a running pool, DiscardOldestPolicy drops the head of the queue and retries the new task;
     * on a shut-down pool it drops the new task.
     */
    public static final RejectedExecutionHandler poolPolicy = new ThreadPoolExecutor.DiscardOldestPolicy();
}
