/*
 * Reads every row of the bookmark table into Bookmark objects, taking url, title, position and
 * folder and sorting by folder, then position, then id.
 */
package app.bookmarkstore;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import data.Bookmark;
import data.BookmarkFolder;

/**
 * A read of the bookmark database, run off the main thread. Kind 1 gives every bookmark (the list
 * the bookmark suggestions search, CallableTask 0 and 1), folder by folder in their position order.
 */
public final class BookmarkLookup implements Callable<List<Bookmark>> {
    public final BookmarkDatabase database;
    /**
     * call never reads kind, so every instance returns the full list.
     */
    public final int kind;

    public BookmarkLookup(BookmarkDatabase database, int kind) {
        this.database = database;
        this.kind = kind;
    }

    @Override
    public List<Bookmark> call() {
        List<Bookmark> bookmarks = new ArrayList<>();
        Cursor cursor = database.getDatabase().query("bookmark", new String[]{"url", "title", "position", "folder"},
                null, null, null, null, "folder, position, id");
        try {
            while (cursor.moveToNext()) {
                String folder = cursor.getString(3);
                // Column indexes follow the projection order: 0 url, 1 title, 2 position, 3
                // folder.
                bookmarks.add(new Bookmark(cursor.getString(0), cursor.getString(1), cursor.getInt(2),
                        folder == null || folder.isEmpty() ? BookmarkFolder.ROOT : new BookmarkFolder(folder)));
            }
        } finally {
            // The finally block frees the cursor even when reading a row throws.
            cursor.close();
        }
        return bookmarks;
    }
}
