/*
 * Wraps one BookmarkDao add or delete as a Callable so an executor can run it away from the
 * caller's thread.
 */
package database;

import java.util.concurrent.Callable;

import data.Bookmark;

/**
 * Bookmark write run off the main thread; kind 0 adds the bookmark, 1 deletes it. The result is
 * whether a row changed.
 */
public final class BookmarkInsertTask implements Callable {
    public final BookmarkDao dao;
    public final Bookmark bookmark;
    public final int kind;

    public BookmarkInsertTask(BookmarkDao dao, Bookmark bookmark, int kind) {
        this.dao = dao;
        this.bookmark = bookmark;
        this.kind = kind;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0:
                // The boolean result is boxed as the Callable's return value.
                return dao.addBookmark(bookmark);
            // Every kind other than 0 deletes.
            default:
                return dao.deleteBookmark(bookmark);
        }
    }
}
