/*
 * An RxJava Action whose run switches on kind to do one of four jobs on target, casting target and
 * arg to the types that kind needs. A wrong pairing throws ClassCastException, and any other kind
 * throws IllegalArgumentException.
 */
package app.dispatch;

import database.BookmarkDao;

import history.BookmarkDataSource;

import io.reactivex.functions.Action;

/**
 * Delete run off the main thread, chosen by kind: 10 deletes the bookmark folder named by arg
 * (target a BookmarkDao), 12 deletes the history row of the url in arg (target the history
 * BookmarkDataSource). Kinds 2 (target the bookmarks page) and 13 (target the browser) follow a
 * deleted folder (arg) on the main thread.
 */
public final class DeleteTask implements Action {
    public final int kind;
    public final Object target;
    public final Object arg;

    public DeleteTask(int kind, Object target, Object arg) {
        this.kind = kind;
        this.target = target;
        this.arg = arg;
    }

    @Override
    public final void run() {
        switch (kind) {
            // arg must be a String here, and the DAO call runs on whatever thread runs this
            // Action.
            case 10:
                ((BookmarkDao) target).deleteFolder((String) arg);
                return;
            case 2:
                // The folder is gone: the bookmarks page shows the root again.
                ((bookmarks.BookmarkListFragment) target).updateSelection(null, false);
                return;
            case 13:
                // The folder is gone: a tab showing the bookmark page reloads it.
                ((controller.UiController) target).handleBookmarksChange();
                return;
            // SQLite delete with a bound argument: every history row whose url equals arg exactly
            // is removed, and the url is passed as an argument rather than written into the SQL
            // text.
            case 12:
                ((BookmarkDataSource) target).getDatabase().delete("history", "url=?", new String[]{(String) arg});
                return;
            default:
                throw new IllegalArgumentException("DeleteTask kind " + kind);
        }
    }
}
