/*
 * Thread that does one of two jobs, chosen by constructor. Mode 0 trims finished download rows
 * from the downloads provider. Mode 1 runs a supplied runnable at a lowered priority and swallows
 * anything it throws.
 */
package polaris.downloader.download;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import nf.DownloadNotifier;
import polaris.downloader.BrowserApp;

public final class DownloadThread extends Thread {
    public final int mode;
    public final Object target;

    public DownloadThread(DownloadNotifier downloadNotifier) {
        super();
        this.mode = 0;
        this.target = downloadNotifier;
    }

    @Override
    public void run() {
        switch (this.mode) {
            case 0: {
                // Deletes the oldest finished downloads so that at most 1000 remain.
                Context context = (BrowserApp) ((DownloadNotifier) this.target).content;
                Cursor cursor = null;
                try {
                    // Rows with status at least '200' come back oldest lastmod first, so deletion
                    // starts from the oldest end; e.g. 1005 rows give an excess of 5, and the
                    // first five ids are deleted.
                    cursor = context.getContentResolver()
                            .query(DownloadContract.CONTENT_URI, new String[]{"_id"}, "status >= '200'", null, "lastmod");
                    if (cursor == null) {
                        Log.e("downloads", "null cursor in trimDatabase");
                        return;
                    }
                    if (cursor.moveToFirst()) {
                        int excess = cursor.getCount() - 1000;
                        int idColumn = cursor.getColumnIndexOrThrow("_id");
                        for (; excess > 0; excess--) {
                            Uri uri = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, cursor.getLong(idColumn));
                            context.getContentResolver().delete(uri, null, null);
                            // Stops early if the cursor runs out before the excess is used up.
                            if (!cursor.moveToNext()) {
                                break;
                            }
                        }
                    }
                } catch (SQLiteException e) {
                    // An SQLite failure ends the trim without reporting it; the cursor is still
                    // closed in finally.
                    e.getMessage();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                return;
            }
            default:
                android.os.Process.setThreadPriority(9);
                // When b is set, any network access on this thread makes StrictMode kill the
                // process.
                if (((x3.a_2) this.target).b) {
                    StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().detectNetwork().penaltyDeath().build());
                }
                try {
                    // super.run runs the runnable given to the constructor. Any throwable it
                    // raises is logged at error level when that tag allows it, and the thread then
                    // ends normally.
                    super.run();
                    return;
                } catch (Throwable th) {
                    if (Log.isLoggable("GlideExecutor", 6)) {
                        Log.e("GlideExecutor", "Request threw uncaught throwable", th);
                    }
                    return;
                }
        }
    }

    public DownloadThread(x3.a_2 threadFactory, Runnable runnable, String name) {
        super(runnable, name);
        this.mode = 1;
        this.target = threadFactory;
    }
}
