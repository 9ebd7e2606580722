/*
 * Queues every dispatched block and starts a worker on the delegate only while fewer than
 * parallelism workers are running. runningWorkers counts those workers and is guarded by this
 * object's lock. A worker gets its first block from dispatch and the rest through nextTask(),
 * which gives up the worker's slot once the queue is empty.
 */
package dispatchers;

import java.util.concurrent.ConcurrentLinkedQueue;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;
import polaris.downloader.download.TaskRunner;

/**
 * A dispatcher that runs at most parallelism blocks at once on its delegate (kotlinx's
 * limited-parallelism dispatcher, whose worker loop is not public, rewritten small). Each worker is
 * TaskRunner kind 15: it keeps taking queued blocks and hands itself back to the delegate after 16.
 */
public final class BoundedDispatcher extends CoroutineDispatcher {
    public final CoroutineDispatcher delegate;
    public final int parallelism;
    public final ConcurrentLinkedQueue<Runnable> queue = new ConcurrentLinkedQueue<>();
    /**
     * Read and written only under synchronized(this).
     */
    public int runningWorkers;

    public BoundedDispatcher(CoroutineDispatcher delegate, int parallelism) {
        this.delegate = delegate;
        this.parallelism = parallelism;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        // The block is queued before the count is checked, so a worker that is running, or about
        // to stop, can still pick it up.
        queue.add(block);
        synchronized (this) {
            if (runningWorkers >= parallelism) {
                return;
            }
            runningWorkers++;
        }
        // The polled block may be another caller's. If running workers already drained the queue,
        // the new slot is given back right away.
        Runnable first = queue.poll();
        if (first == null) {
            synchronized (this) {
                runningWorkers--;
            }
            return;
        }
        delegate.dispatch(this, new TaskRunner(15, this, first));
    }

    /** The next queued block for a worker, or null, and then the worker's slot is given up. */
    public Runnable nextTask() {
        while (true) {
            Runnable next = queue.poll();
            if (next != null) {
                return next;
            }
            synchronized (this) {
                runningWorkers--;
                // Checked again after giving up the slot: if a block arrived between the poll and
                // the lock and there is room, the worker takes the slot back and loops, so no
                // queued block is left without a worker.
                if (queue.isEmpty() || runningWorkers >= parallelism) {
                    return null;
                }
                runningWorkers++;
            }
        }
    }
}
