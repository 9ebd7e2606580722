/*
 * Keeps entries by key in h and the summed length of all clean files in i, and closes an editor's
 * edit by publishing or discarding its dirty files. Everything runs under the cache's monitor,
 * which the recursive calls in a re-enter.
 */
package p3;

import app.tracking.CacheEditor;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * The image disk cache as its editors (CacheEditor variant 5) use it: the directory a, g values
 * per entry, and a(cache, editor, success) that ends an edit.
 */
public final class c_2 {
    public final File a;
    public final int g;
    public final LinkedHashMap<String, b_2> h = new LinkedHashMap<>();
    public long i;

    public c_2(File directory, int valueCount) {
        this.a = directory;
        this.g = valueCount;
    }

    /**
     * Publishes the editor's dirty files as the entry's values on success, deletes them
     * otherwise, and frees the entry; a new entry that fails is dropped.
     */
    public static void a(c_2 cache, CacheEditor editor, boolean success) {
        synchronized (cache) {
            b_2 entry = (b_2) editor.target;
            // Only the editor recorded in entry.f may finish the edit; a stale or foreign editor
            // throws before any file is touched.
            if (entry.f != editor) {
                throw new IllegalStateException();
            }
            // An entry never published must supply every value: a value not marked in editor.data
            // aborts the edit and then throws, and a marked value with no dirty file aborts it
            // without an error.
            if (success && !entry.e) {
                boolean[] written = (boolean[]) editor.data;
                for (int index = 0; index < cache.g; index++) {
                    if (!written[index]) {
                        a(cache, editor, false);
                        throw new IllegalStateException("Newly created entry didn't create value for index " + index);
                    }
                    if (!entry.d[index].exists()) {
                        a(cache, editor, false);
                        return;
                    }
                }
            }
            for (int index = 0; index < cache.g; index++) {
                File dirty = entry.d[index];
                if (!success) {
                    dirty.delete();
                } else if (dirty.exists()) {
                    File clean = entry.c[index];
                    clean.delete();
                    dirty.renameTo(clean);
                    long oldLength = entry.b[index];
                    entry.b[index] = clean.length();
                    // Swaps the old length for the new one: with i at 1000, an old length of 200
                    // and a new file of 350 bytes, i becomes 1150.
                    cache.i = cache.i - oldLength + entry.b[index];
                }
            }
            entry.f = null;
            // A published entry stays published even when this edit failed; only an entry that
            // never succeeded is removed from h.
            if (entry.e || success) {
                entry.e = true;
            } else {
                cache.h.remove(entry.a);
            }
        }
    }
}
