/*
 * Stand-in for Firebase Crashlytics' custom keys map (Crashlytics is not served): string keys and
 * values, each value cut to the entry length the map was made with (8192 for the internal keys,
 * 1024 for the app's).
 */
package app.config;

public final class RingBuffer {
    /**
     * Only the length limit is kept; Crashlytics' keys map also stores the keys and values and
     * cuts them to it.
     */
    public final int maxEntryLength;

    public RingBuffer(int maxEntryLength) {
        this.maxEntryLength = maxEntryLength;
    }
}
