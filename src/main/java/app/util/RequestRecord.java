/*
 * Holds a status, a timestamp and an object reference; the no-argument form uses a fresh lock
 * object and Long.MIN_VALUE as the timestamp.
 */
package app.util;

import java.net.URL;

public final class RequestRecord {

    public final Object lock;
    public int status;
    public long timestamp;

    public RequestRecord() {
        lock = new Object();
        timestamp = Long.MIN_VALUE;
    }

    public RequestRecord( int status,  URL url,  long timestamp) {
        this.status = status;
        this.lock = url;
        this.timestamp = timestamp;
    }
}
