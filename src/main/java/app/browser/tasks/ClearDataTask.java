/*
 * Runs the Yes action of the clear dialog. Depending on clearBookmarks, it wipes either the
 * bookmark store or the history store asynchronously, then disables and dims the delete-all
 * button. The button changes as soon as invoke runs, before the background clear finishes, and
 * even when the clear could not be started.
 */
package app.browser.tasks;

import bookmarks.BookmarkListFragment;
import android.view.View;

import database.BookmarkRepository;
import app.clear.DataClearer;
import functions.Function0;
import history.BookmarkDataSource;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.internal.observers.CallbackCompletableObserver;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import polaris.downloader.R;
import app.dispatch.TaskRouter;

public final class ClearDataTask implements Function0 {
    /**
     * Set from the pager page that was showing when the dialog opened: true clears bookmarks,
     * false clears history.
     */
    public final boolean clearBookmarks;
    public final BookmarksHistoryFragment fragment;

    public ClearDataTask(boolean clearBookmarks, BookmarksHistoryFragment fragment) {
        this.clearBookmarks = clearBookmarks;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        BookmarksHistoryFragment fragment = this.fragment;
        if (clearBookmarks) {
            // The catch covers only exceptions thrown while building and subscribing the
            // Completable. An example is the UninitializedPropertyAccessException raised below
            // when databaseScheduler was never set. Such a failure leaves the data untouched and
            // shows nothing.
            try {
                BookmarkListFragment bookmarksFragment = fragment.bookmarksFragment;
                if (bookmarksFragment != null) {
                    BookmarkRepository dao = (BookmarkRepository) bookmarksFragment.getBookmarkModel();
                    DataClearer clearer = new DataClearer(22, dao);
                    // Work runs on databaseScheduler and results arrive on the main scheduler.
                    // TaskRouter kind 9 then runs as the completion callback for the bookmark
                    // fragment.
                    Completable completable = Completable.fromAction(clearer).observeOn(bookmarksFragment.getMainScheduler());
                    Scheduler databaseScheduler = bookmarksFragment.databaseScheduler;
                    if (databaseScheduler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
                        throw null;
                    }
                    Completable scheduled = completable.subscribeOn(databaseScheduler);
                    TaskRouter onComplete = new TaskRouter(9, bookmarksFragment);
                    scheduled.subscribe(new CallbackCompletableObserver(onComplete));
                }
            } catch (Exception ignored) {
                // Clearing failures are ignored
            }
        } else {
            HistoryFragment historyFragment = fragment.historyFragment;
            if (historyFragment != null) {
                try {
                    BookmarkDataSource bds = (BookmarkDataSource) historyFragment.presenter;
                    // getClass() turns a null presenter into a NullPointerException, which the
                    // catch below swallows, so no clear is scheduled.
                    bds.getClass();
                    DataClearer clearer = new DataClearer(25, bds);
                    Completable completable = Completable.fromAction(clearer)
                            .subscribeOn(historyFragment.subscribeScheduler)
                            .observeOn(historyFragment.observeScheduler);
                    // Once cleared, the history list shows no rows (its empty state).
                    TaggedWrapper onComplete = new TaggedWrapper(0, historyFragment);
                    completable.subscribe(new CallbackCompletableObserver(() -> onComplete.accept(new java.util.ArrayList())));
                } catch (Exception ignored) {
                    // Clearing failures are ignored
                }
            }
        }
        // Each step re-reads rootView and looks up delete_all again, so a fragment without a view,
        // or a layout without that button, is skipped without error.
        View rootView = fragment.rootView;
        if (rootView != null) {
            View deleteBtn = rootView.findViewById(R.id.delete_all);
            if (deleteBtn != null) {
                deleteBtn.setEnabled(false);
            }
        }
        View rootView2 = fragment.rootView;
        if (rootView2 != null) {
            View deleteBtn = rootView2.findViewById(R.id.delete_all);
            if (deleteBtn != null) {
                deleteBtn.setAlpha(0.7f);
            }
        }
        return Unit.INSTANCE;
    }
}
