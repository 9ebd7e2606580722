/*
 * Runs one write against a URL's row in the owning HistoryDatabase's table inside a single
 * transaction. Kind 0 adds one to the row's visit_count. Any other kind removes the row, or for a
 * preset row sets is_delete_flag, and then refreshes listeners with a full requery. Both branches
 * look the row up by URL first and change nothing if no row matches.
 */
package bookmarks;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import history.HistoryDatabase;

import speeddial.Bookmark;

import app.util2.NetworkUtils;

public final class UrlRecordTask implements Runnable {
    public final int kind;
    public final HistoryDatabase owner;
    public final String url;

    public UrlRecordTask(HistoryDatabase historyDatabase, String str, int i) {
        this.kind = i;
        this.owner = historyDatabase;
        this.url = str;
    }

    @Override
    public final void run() {
        long affected;
        // Declared outside the switch so the finally blocks can close the cursor and end the
        // transaction even when an exception is thrown partway through.
        Cursor cursor = null;
        SQLiteDatabase database = null;
        HistoryDatabase historyDatabase = this.owner;
        switch (this.kind) {
            case 0: {
                BookmarkDatabase helper = historyDatabase.database;
                String pageUrl = this.url;
                String tableName = helper.tableName;
                try {
                    database = helper.getWritableDatabase();
                    database.beginTransaction();
                    // The URL is placed into this query through quote, while the update below
                    // binds it as an argument. Only the first matching row is read.
                    cursor = database.rawQuery("select * from " + tableName + " where url=" + BookmarkDatabase.quote(pageUrl), null);
                    if (cursor != null && cursor.moveToNext()) {
                        // Read as an int and widened to long, so a stored count of 4 is written
                        // back as 5.
                        long count = cursor.getInt(cursor.getColumnIndexOrThrow("visit_count"));
                        String[] whereArgs = {pageUrl};
                        ContentValues contentValues = new ContentValues();
                        contentValues.put("visit_count", Long.valueOf(count + 1L));
                        database.update(tableName, contentValues, "url=?", whereArgs);
                    }
                    // Marking success lets endTransaction in the finally block commit. If an
                    // exception skips this line, endTransaction rolls the write back.
                    database.setTransactionSuccessful();
                } catch (Exception e) {
                    e.printStackTrace();
                    // On failure the visit count stays as it was, and only the stack trace is
                    // printed.
                    return;
                } finally {
                    NetworkUtils.closeQuietly(cursor);
                    if (database != null) {
                        database.endTransaction();
                    }
                }
                return;
            }
            case 1:
            default: {
                BookmarkDatabase helper = historyDatabase.database;
                String pageUrl = this.url;
                String tableName = helper.tableName;
                try {
                    database = helper.getWritableDatabase();
                    database.beginTransaction();
                    cursor = database.rawQuery("select * from " + tableName + " where url=" + BookmarkDatabase.quote(pageUrl), null);
                    // Stays 0 when no row matches, becomes the update or delete row count, or is
                    // set to -1 on failure. Only a positive value triggers the refresh.
                    affected = 0;
                    if (cursor != null && cursor.moveToNext()) {
                        Bookmark record = BookmarkDatabase.fromCursor(cursor);
                        String[] whereArgs = {pageUrl};
                        int count;
                        // Preset rows are only flagged as deleted, so the bundled list does not bring them
                        // back; others are removed
                        if (record.isPreset) {
                            ContentValues contentValues = new ContentValues();
                            contentValues.put("is_delete_flag", Integer.valueOf(1));
                            count = database.update(tableName, contentValues, "url=?", whereArgs);
                        } else {
                            count = database.delete(tableName, "url=?", whereArgs);
                        }
                        // Every matched row counts. Deleting two rows that share the URL gives 2,
                        // which still counts as a change.
                        affected = (long) count;
                    }
                    database.setTransactionSuccessful();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    affected = -1;
                } finally {
                    // Runs on success and failure alike. Without the success mark, ending the
                    // transaction discards the flag or the delete.
                    NetworkUtils.closeQuietly(cursor);
                    if (database != null) {
                        database.endTransaction();
                    }
                }
                // Checked only after the transaction has ended, so listeners are refreshed once
                // the change is committed.
                if (affected > 0) {
                    HistoryDatabase.notifyChanged(historyDatabase, HistoryDatabase.getInstance().queryAll(false));
                    return;
                }
                return;
            }
        }
    }
}
