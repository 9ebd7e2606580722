/*
 * Holds the speed-dial SQLite helper per application and runs the table's reads and writes.
 * queryAll reads rows in _id order, optionally without deleted ones, and saveAll swaps the whole
 * table inside one transaction. add replaces a row by url, and notifyChanged pushes a read result
 * to the home page. The writers are synchronized on the store while queryAll is not, so a read can
 * run beside a write.
 */
package history;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import bookmarks.BookmarkDatabase;
import bookmarks.HomeNavigationLoader;

import polaris.downloader.BrowserApp;

import speeddial.Bookmark;

/**
 * The speed-dial store: the app-wide owner of the speed-dial table (a BookmarkDatabase), which
 * reads and writes the cells in grid order and tells the home page when they change.
 */
public final class HistoryDatabase {
    /**
     * Set and swapped by getInstance under the class lock.
     */
    public static HistoryDatabase instance;
    public final BookmarkDatabase database;

    /** The application the store was opened for. */
    public Context application;

    public HistoryDatabase(Context context) {
        this.application = context;
        BookmarkDatabase helper = new BookmarkDatabase(context, "speed_dial.db", null, 1);
        // onCreate builds the table under this name, so it is set before the first open.
        helper.tableName = "speed_dial";
        this.database = helper;
    }

    public static synchronized HistoryDatabase getInstance() {
        // One store per application: a new application (a new process) opens its own.
        if (instance == null || instance.application != BrowserApp.appContext) {
            instance = new HistoryDatabase(BrowserApp.appContext);
        }
        return instance;
    }

    /**
     * The stored cells in grid order; with includeDeleted false the rows flagged as deleted are
     * left out. Null when the table can't be read.
     */
    public final ArrayList queryAll(boolean includeDeleted) {
        Cursor cursor = null;
        try {
            SQLiteDatabase db = database.getReadableDatabase();
            if (includeDeleted) {
                cursor = db.query(database.tableName, null, null, null, null, null, "_id ASC");
            } else {
                // The flag value is bound as the argument "0" rather than written into the clause.
                cursor = db.query(database.tableName, null, "is_delete_flag=?", new String[]{"0"}, null, null, "_id ASC");
            }
            ArrayList list = new ArrayList();
            while (cursor.moveToNext()) {
                list.add(BookmarkDatabase.fromCursor(cursor));
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        } finally {
            // The cursor is closed on both paths; it is still null if the query itself threw.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Replaces the stored cells with list, in its order; returns how many rows were written, or -1
     * when the write failed and was rolled back.
     */
    public final synchronized long saveAll(List list) {
        SQLiteDatabase db = null;
        long saved = 0;
        try {
            db = database.getWritableDatabase();
            // Delete and inserts share one transaction, so a failure leaves the old rows in place
            // instead of an empty or half-written table.
            db.beginTransaction();
            db.delete(database.tableName, null, null);
            for (Object row : list) {
                // Null rows are skipped and not counted.
                if (row == null) {
                    continue;
                }
                // A rejected insert returns -1 and isn't counted but doesn't stop the transaction;
                // 5 rows with one rejected return 4.
                if (db.insert(database.tableName, null, BookmarkDatabase.toContentValues((Bookmark) row)) != -1) {
                    saved++;
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
            // setTransactionSuccessful was not reached, so the endTransaction below rolls back,
            // and -1 reports the failed write.
            saved = -1;
        } finally {
            if (db != null) {
                // endTransaction runs in finally: it commits when the transaction was marked
                // successful and rolls back otherwise.
                db.endTransaction();
            }
        }
        return saved;
    }

    /**
     * Adds one cell; a row for the same url is replaced. Returns the new row id, or -1.
     */
    public final synchronized long add(Bookmark bookmark) {
        try {
            SQLiteDatabase db = database.getWritableDatabase();
            // Deleting by url first keeps this method from adding a second row for the same url;
            // with no such row the delete does nothing.
            db.delete(database.tableName, "url=?", new String[]{bookmark.url});
            // insert gives the new row id, or -1 when SQLite rejects the row; an exception also
            // gives -1.
            return db.insert(database.tableName, null, BookmarkDatabase.toContentValues(bookmark));
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }

    /**
     * Sends the rows now stored to the home page (message 2318, which reloads the grid).
     */
    public static void notifyChanged(HistoryDatabase historyDatabase, ArrayList rows) {
        // A null list, which queryAll returns on failure, sends nothing, so the home page keeps
        // its grid.
        if (rows != null) {
            HomeNavigationLoader.sendUpdate(rows, true);
        }
    }
}
