/*
 * Immutable pair of storage limits for the event store, with one shared default instance.
 */
package b5;

/**
 * The event store's limits under the names the store's steps read: a is the most bytes the
 * database may hold before new events are dropped, e the most payload bytes kept inline in one
 * events row. f holds the datatransport runtime's defaults (10 MiB, 80 KiB).
 */
public final class a_2 {
    /**
     * 10485760 is 10 × 1024 × 1024 bytes, and 81920 is 80 × 1024.
     */
    public static final a_2 f = new a_2(10485760L, 81920);

    public final long a;
    public final int e;

    public a_2(long maxStorageSizeInBytes, int maxBlobByteSizePerRow) {
        this.a = maxStorageSizeInBytes;
        this.e = maxBlobByteSizePerRow;
    }
}
