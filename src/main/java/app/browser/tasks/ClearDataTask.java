package app.browser.tasks;

import android.view.View;

import actions.RefreshAction;
import bookmarkdb.BookmarkRepository;
import app.clear.DataClearer;
import history.BookmarkDataSource;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import polaris.downloader.R;
import app.dispatch.TaskRouter;

/**
 * Yes-action of the clear dialog. clearBookmarks picks bookmarks over history. The delete button
 * is disabled and dimmed afterwards even if nothing was cleared or clearing failed.
 */
public final class ClearDataTask implements Function0 {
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
            // The catch covers only exceptions thrown while the chain is built and subscribed.
            try {
                DownloadChunk bookmarksFragment = fragment.bookmarksFragment;
                if (bookmarksFragment != null) {
                    BookmarkRepository dao = (BookmarkRepository) bookmarksFragment.getBookmarkModel();
                    DataClearer clearer = new DataClearer(22, dao);
                    ub.a_2 completable = new dc.b_2(1, clearer).a(bookmarksFragment.getMainScheduler());
                    ub.n_2 databaseScheduler = bookmarksFragment.databaseScheduler;
                    // An unset scheduler throws UninitializedPropertyAccessException, which the
                    // catch below swallows, so nothing is cleared.
                    if (databaseScheduler == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("databaseScheduler");
                        throw null;
                    }
                    ub.a_2 scheduled = completable.e(databaseScheduler);
                    TaskRouter onComplete = new TaskRouter(9, bookmarksFragment);
                    scheduled.c(new cc.d_2(onComplete));
                }
            } catch (Exception ignored) {
                // Clearing failures are ignored
            }
        } else {
            HistoryFragment historyFragment = fragment.historyFragment;
            // With no history fragment, history is not cleared, but the button is still disabled.
            if (historyFragment != null) {
                try {
                    BookmarkDataSource bds = (BookmarkDataSource) historyFragment.presenter;
                    // getClass() throws NullPointerException on a null presenter. The catch below
                    // swallows it.
                    bds.getClass();
                    DataClearer clearer = new DataClearer(25, bds);
                    ub.a_2 completable = new dc.b_2(1, clearer)
                            .e(historyFragment.databaseScheduler)
                            .a(historyFragment.mainScheduler);
                    RefreshAction onComplete = new RefreshAction(1, historyFragment);
                    completable.c(new cc.d_2(onComplete));
                } catch (Exception ignored) {
                    // Clearing failures are ignored
                }
            }
        }
        // The button stays disabled at 0.7 alpha until something else re-enables it.
        View rootView = fragment.c0;
        if (rootView != null) {
            View deleteBtn = rootView.findViewById(R.id.delete_all);
            if (deleteBtn != null) {
                deleteBtn.setEnabled(false);
            }
        }
        View rootView2 = fragment.c0;
        if (rootView2 != null) {
            View deleteBtn = rootView2.findViewById(R.id.delete_all);
            if (deleteBtn != null) {
                deleteBtn.setAlpha(0.7f);
            }
        }
        return Unit.INSTANCE;
    }
}
