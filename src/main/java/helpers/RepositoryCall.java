/*
 * Defers BookmarkDao.importDefaultBookmarks until call() runs and returns its result. kind is
 * stored, but call() runs the import whatever its value, and exceptions pass to the caller.
 */
package helpers;

import java.util.concurrent.Callable;

import database.BookmarkDao;

/** Repository work run as a Callable, by kind: 14 imports the default bookmarks. */
public final class RepositoryCall implements Callable<Object> {
    public final int kind;
    public final BookmarkDao repository;

    public RepositoryCall(int kind, BookmarkDao repository) {
        this.kind = kind;
        this.repository = repository;
    }

    @Override
    public Object call() throws Exception {
        return repository.importDefaultBookmarks();
    }
}
