/*
 * SQLite helper for the historyManager database at version 1. It hands out one cached writable
 * connection through getDatabase and turns history rows into HistoryItem objects for readers such
 * as the history page.
 */
package history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import data.HistoryItem;

/**
 * The history database: one row per visited page with its title, last visit time and visit count.
 */
public final class BookmarkDataSource extends SQLiteOpenHelper implements BookmarkPresenter {
    public SQLiteDatabase database;

    public BookmarkDataSource(Context context) {
        // Only the application context is passed on, so the helper never holds an activity.
        super(context.getApplicationContext(), "historyManager", null, 1);
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY, url TEXT, title TEXT, time INTEGER, visited_cnt INTEGER DEFAULT 0)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops the table, so stored history is discarded rather than migrated.
        db.execSQL("DROP TABLE IF EXISTS history");
        onCreate(db);
    }

    /** The open writable database, opened again after a caller closed it. */
    @Override
    public final synchronized SQLiteDatabase getDatabase() {
        // The method is synchronized, so two threads can't both open a connection and overwrite
        // the cached one.
        SQLiteDatabase db = database;
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
            database = db;
        }
        return db;
    }

    public static HistoryItem fromCursor(Cursor cursor) {
        // Columns are looked up by name, so the cursor's column order doesn't matter; a missing
        // column throws IllegalArgumentException.
        return new HistoryItem(
                cursor.getString(cursor.getColumnIndexOrThrow("url")),
                cursor.getString(cursor.getColumnIndexOrThrow("title")),
                cursor.getLong(cursor.getColumnIndexOrThrow("time")),
                cursor.getInt(cursor.getColumnIndexOrThrow("visited_cnt")));
    }
}
