/*
 * Keeps one slot index and, when invoked, passes it to the given QueueSegment's onCancellation
 * with no cause and the empty coroutine context.
 */
package polaris.downloader.download;

import kotlin.coroutines.EmptyCoroutineContext;

/**
 * A waiter parked in slot index of a queue segment: when it is cancelled, the segment is told so
 * the slot is cleaned (TaskRunner kind 13).
 */
public final class CancellableTask {
    public final int index;

    public CancellableTask(int index) {
        this.index = index;
    }

    public final void invokeSegmentHandler(QueueSegment segment) {
        segment.onCancellation(this.index, null, EmptyCoroutineContext.INSTANCE);
    }
}
