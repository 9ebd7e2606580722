/*
 * Passes the segment id, its predecessor and its starting pointer count straight to the kotlinx
 * Segment base, adding nothing of its own.
 */
package polaris.downloader.download;

import kotlinx.coroutines.internal.Segment;

/**
 * A segment of a coroutine waiter queue; a cancelled waiter's slot is released through
 * onCancellation (TaskRunner kind 13).
 */
public abstract class QueueSegment extends Segment<QueueSegment> {
    public QueueSegment(long id, QueueSegment prev, int pointers) {
        super(id, prev, pointers);
    }
}
