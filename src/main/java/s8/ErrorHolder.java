/*
 * Keeps the three values and builds the message only when toException is called. For key "a" with
 * 1 and then 2, it reads "Multiple entries with same key: a=1 and a=2".
 */
package s8;

/**
 * A duplicate key met while building an immutable map (nf.DownloadNotifier type 9): the key and
 * both values; toException gives the error the build throws.
 */
public final class ErrorHolder {
    public final Object key;
    public final Object value1;
    public final Object value2;

    public ErrorHolder(Object key, Object value1, Object value2) {
        this.key = key;
        this.value1 = value1;
        this.value2 = value2;
    }

    public IllegalArgumentException toException() {
        return new IllegalArgumentException("Multiple entries with same key: " + this.key + "=" + this.value1 + " and " + this.key + "=" + this.value2);
    }
}
