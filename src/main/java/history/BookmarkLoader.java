/*
 * Reads rows of the history table through the store's database and turns each row into a
 * HistoryItem with BookmarkDataSource.fromCursor. The mode fixed at construction picks the query:
 * mode 0 returns up to 100 rows ordered by time, newest first, and any other mode returns up to
 * 255 rows with a positive visit count, most visited first. Each branch builds its list and closes
 * its cursor in a finally block.
 */
package history;

import android.database.Cursor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.HistoryItem;

/** Queries the history table: the newest entries in mode 0, otherwise the most visited ones. */
public final class BookmarkLoader implements Callable {

    /**
     * Only 0 selects the newest-first query; every other value, negative ones included, falls to
     * the default branch.
     */
    public final int mode;
    public final BookmarkDataSource store;

    public BookmarkLoader(final BookmarkDataSource store, int mode) {
        this.mode = mode;
        this.store = store;
    }

    /**
     * Returns a List of HistoryItem, which is empty when no row matches.
     */
    @Override
    public Object call() throws IOException {

        switch (mode) {
            case 0: {
                String sortOrder = "time DESC";

                // Null columns and a null selection return every column of every row; the limit
                // string caps the result at 100 rows.
                Cursor cursor = store.getDatabase()
                        .query("history",
                                null,
                                null,
                                null, null,
                                null, sortOrder, "100");
                try {
                    final List<HistoryItem> list = new ArrayList<>();
                    // The cursor starts before the first row, so the loop visits each row once and
                    // an empty result gives an empty list.
                    while (cursor.moveToNext()) {
                        final HistoryItem entry = BookmarkDataSource.fromCursor(cursor);
                        list.add(entry);
                    }
                    return list;
                } finally {
                    // Closing in finally releases the cursor even when fromCursor throws partway
                    // through.
                    cursor.close();
                }
            }
            default: {
                String selection = "visited_cnt > ?";
                // The bound argument is the string "0", so rows whose visited_cnt is 0 are left
                // out.
                String[] selectionArgs = new String[]{"0"};


                String sortOrder = "visited_cnt DESC";

                Cursor cursor = store.getDatabase()
                        .query("history",
                                null,
                                selection,
                                selectionArgs, null,
                                null, sortOrder, String.valueOf(255));
                try {
                    final List<HistoryItem> list = new ArrayList<>();
                    while (cursor.moveToNext()) {
                        final HistoryItem entry = BookmarkDataSource.fromCursor(cursor);
                        list.add(entry);
                    }
                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

}
