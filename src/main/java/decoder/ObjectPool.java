/*
 * The class is both the node type of the list and, through head, its sentinel.
 */
package decoder;

/**
 * One entry of the timed queue CommonHelper.acquireFromPool takes from: entries are linked from
 * the head sentinel in the order they expire (expiresAt, System.nanoTime() based), and whoever
 * queues one keeps that order. The queue is guarded by the ObjectPool class monitor; a waiter
 * sleeps at most waitMillis when it is empty and takes the head itself once idleNanos have passed
 * with nothing queued.
 */
public class ObjectPool {
    public static final long waitMillis = 60000L;
    /**
     * 60000 ms × 1,000,000 = 60,000,000,000 ns, the same 60 seconds in nanoseconds.
     */
    public static final long idleNanos = waitMillis * 1000000L;
    public static ObjectPool head = new ObjectPool();

    public ObjectPool next;
    public long expiresAt;
}
