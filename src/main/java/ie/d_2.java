/*
 * Per-key entry record. For each of valueCount values the constructor names a clean file key.index
 * and a dirty file key.index.tmp in the cache directory. It also keeps a length slot in b,
 * starting at 0.
 */
package ie;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * One entry of the file cache ie.g_2: its clean files c and dirty (being written) files d, one per
 * value; e is set once a value has been published, f marks an entry removed while it was still
 * being edited, g is the editor that owns it now (or null).
 */
public final class d_2 {
    public final String a;
    public final long[] b;
    public final List<File> c = new ArrayList<>();
    public final List<File> d = new ArrayList<>();
    public boolean e;
    public boolean f;
    public Object g;

    public d_2(File directory, String key, int valueCount) {
        this.a = key;
        this.b = new long[valueCount];
        for (int index = 0; index < valueCount; index++) {
            // Key k with two values gives clean files k.0 and k.1, written first as k.0.tmp and
            // k.1.tmp.
            c.add(new File(directory, key + "." + index));
            d.add(new File(directory, key + "." + index + ".tmp"));
        }
    }
}
