/*
 * Ends edits on a two-value disk cache, with d mapping keys to entries in insertion order. b first
 * checks that the editor still owns the entry. On success it renames each dirty file over its
 * clean file and keeps the total size k in step; on failure it deletes the dirty files. It then
 * frees the entry, or removes it if it was removed during the edit or never published.
 */
package ie;

import app.tracking.CacheEditor;

import java.io.File;
import java.util.LinkedHashMap;

/**
 * A file cache of entries with two values each (the HTTP cache's layout), as its editors
 * (CacheEditor variant 4) use it: j tells whether the file system lets an open file be
 * deleted and renamed (then a failed editor is completed at once; otherwise its entry is only
 * marked), b(editor, success) ends an edit.
 */
public final class g_2 {
    public final File a;
    public final int c = 2;
    public final LinkedHashMap<String, d_2> d = new LinkedHashMap<>();
    public boolean j = true;
    public long k;

    public g_2(File directory) {
        this.a = directory;
    }

    /**
     * Publishes the editor's dirty files as the entry's values on success, drops them otherwise,
     * and frees the entry; an entry removed while edited (f) goes away with its files.
     */
    public synchronized void b(CacheEditor editor, boolean success) {
        d_2 entry = (d_2) editor.target;
        // Only the owning editor may finish; a stale editor fails with IllegalStateException
        // before anything changes.
        if (entry.g != editor) {
            throw new IllegalStateException("Check failed.");
        }
        // A first publish needs every value: each index must be marked written in editor.data and
        // its dirty file must exist.
        if (success && !entry.e) {
            boolean[] written = (boolean[]) editor.data;
            for (int index = 0; index < c; index++) {
                if (!written[index]) {
                    // The edit is aborted first, so the dirty files are gone and the entry freed
                    // before the caller sees the exception.
                    b(editor, false);
                    throw new IllegalStateException("Newly created entry didn't create value for index " + index);
                }
                if (!entry.d.get(index).exists()) {
                    // A missing dirty file turns the success into an abort, with no exception.
                    b(editor, false);
                    return;
                }
            }
        }
        for (int index = 0; index < c; index++) {
            File dirty = entry.d.get(index);
            if (success && !entry.f) {
                if (dirty.exists()) {
                    File clean = entry.c.get(index);
                    clean.delete();
                    dirty.renameTo(clean);
                    long oldLength = entry.b[index];
                    entry.b[index] = clean.length();
                    // k follows the clean sizes: a value growing from 100 to 150 bytes raises k by
                    // 50.
                    k = k - oldLength + entry.b[index];
                }
            } else {
                dirty.delete();
            }
        }
        entry.g = null;
        // An entry removed during the edit loses its clean files too and leaves d, and k drops by
        // their recorded lengths.
        if (entry.f) {
            for (int index = 0; index < c; index++) {
                entry.c.get(index).delete();
                k -= entry.b[index];
            }
            d.remove(entry.a);
            return;
        }
        // After a success, or if it was already published, the entry stays readable; a failed
        // first edit leaves nothing behind, so the entry is removed.
        if (entry.e || success) {
            entry.e = true;
        } else {
            d.remove(entry.a);
        }
    }
}
