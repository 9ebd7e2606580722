/*
 * Static forwarders to DownloadDatabase's thread check and its cursor string reader, giving
 * callers one entry point.
 */
package storage;

import android.database.Cursor;

import app.shared.data.DownloadDatabase;

/** The download records' helpers under the name MultiCallback uses: the download database's own. */
public final class DownloadStore {
    private DownloadStore() {
    }

    /** Checks that the caller is on the database's thread. */
    public static void prepare() {
        DownloadDatabase.checkHandlerThread();
    }

    /** A column's text; null and empty both give null. */
    public static String getString(Cursor cursor, String column) {
        // Passes the cursor and column through unchanged, so a failed column lookup behaves as it
        // does in DownloadDatabase.
        return DownloadDatabase.getStringOrNull(cursor, column);
    }
}
