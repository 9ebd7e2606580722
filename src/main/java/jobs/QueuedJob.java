/*
 * Turns a download request into a downloads row, inserts it and its request headers in one
 * transaction on the database thread, and then reports the new row id to the callback through the
 * handler. Because the transaction is marked successful only after both inserts, a throw from the
 * header insert rolls back the row as well. The callback is posted only after the transaction has
 * ended, and never when the insert returned -1.
 */
package jobs;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import java.util.Map;

import app.core.MultiHolder;
import app.shared.data.DownloadDatabase;

/**
 * Database work queued on the database thread (handler 1), by kind. Kind 5 inserts a new
 * download: its row (the request's values, without the http_header_ lines) and its request
 * headers; the new row id then goes to the callback (MultiHolder kind 7, which starts the task) on
 * the given handler.
 */
public final class QueuedJob implements Runnable {
    public final DownloadDatabase database;
    public final ContentValues values;
    public final Handler handler;
    public final MultiHolder callback;
    public final int kind;

    public QueuedJob(DownloadDatabase database, ContentValues values, Handler handler, MultiHolder callback, int kind) {
        this.database = database;
        this.values = values;
        this.handler = handler;
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // This runs before any database work, so a call on the wrong thread stops before anything
        // is written.
        DownloadDatabase.checkHandlerThread();
        SQLiteDatabase db = database.getWritableDb();
        ContentValues row = new ContentValues();
        for (Map.Entry<String, Object> entry : values.valueSet()) {
            // Keys starting with http_header_ are left out of the row here; insertRequestHeaders
            // stores them against the new id.
            if (!entry.getKey().startsWith("http_header_")) {
                Object value = entry.getValue();
                if (value instanceof Boolean) {
                    // Booleans are stored as 1 or 0, and every other value as its string, so a
                    // Long 42 becomes "42" and null stays null.
                    row.put(entry.getKey(), (Boolean) value ? 1 : 0);
                } else {
                    row.put(entry.getKey(), value == null ? null : value.toString());
                }
            }
        }
        // Set after the copy, so it always overrides any lastmod the request carried.
        row.put("lastmod", System.currentTimeMillis());
        long id;
        db.beginTransaction();
        try {
            id = db.insert("downloads", null, row);
            if (id != -1L) {
                DownloadDatabase.insertRequestHeaders(db, id, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        if (id != -1L) {
            final long taskId = id;
            handler.post(() -> callback.startDownload(taskId));
        }
    }
}
