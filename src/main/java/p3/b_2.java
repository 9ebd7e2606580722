/*
 * Holds one cache key's file paths and per-value sizes; c_2.a reads and updates these fields while
 * holding the cache's lock.
 */
package p3;

import java.io.File;

/**
 * One entry of the disk cache p3.c_2: its clean files c and dirty (being written) files d, one
 * per value; e is set once a value has been published, f is the editor that owns it now (or
 * null).
 */
public final class b_2 {
    public final String a;
    public final long[] b;
    public final File[] c;
    public final File[] d;
    public boolean e;
    public Object f;

    public b_2(File directory, String key, int valueCount) {
        this.a = key;
        this.b = new long[valueCount];
        this.c = new File[valueCount];
        this.d = new File[valueCount];
        for (int index = 0; index < valueCount; index++) {
            // Names come from the key and the index: key k with two values gives clean files k.0
            // and k.1, written first as k.0.tmp and k.1.tmp.
            c[index] = new File(directory, key + "." + index);
            d[index] = new File(directory, key + "." + index + ".tmp");
        }
    }
}
