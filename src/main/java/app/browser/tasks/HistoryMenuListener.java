/*
 * Handles the popup menu of one history row, holding the fragment and the item the menu was opened
 * for. Opening in a new tab also finishes the activity, while opening in the background keeps it.
 * Adding a bookmark inserts into the fragment's DAO, and deleting removes the entry through the
 * presenter, then updates the adapter and empty state. Storage work runs on the fragment's
 * subscribe scheduler, with results observed on its observe scheduler.
 */
package app.browser.tasks;

import android.app.Activity;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.PopupMenu;

import history.BookmarkDataSource;
import app.dispatch.DeleteTask;
import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.functions.Action;
import io.reactivex.internal.functions.Functions;
import data.Bookmark;
import data.BookmarkFolder;
import data.HistoryItem;
import database.BookmarkDao;
import database.BookmarkInsertTask;
import app.browser.listeners.BrowserLauncher;
import polaris.downloader.browser.activity.BrowserActivity;
import app.res2.IdResources;

public final class HistoryMenuListener implements PopupMenu.OnMenuItemClickListener {
    public final HistoryFragment fragment;
    public final HistoryItem item;

    public HistoryMenuListener(HistoryFragment presenter, HistoryItem context) {
        this.fragment = presenter;
        this.item = context;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        Activity activity = this.fragment.getActivity();
        if (activity == null) {
            // Without an attached activity no action is taken.
            return false;
        }
        if (item.getItemId() == IdResources.action_open_new_tab) {
            String url = this.item.url;
            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
            // The true flag selects the foreground tab, unlike the background action below, which
            // passes false and leaves this activity open.
            BrowserLauncher.openUrl(activity, url, true);
            activity.finish();
            return false;
        } else if (item.getItemId() == IdResources.action_open_background) {
            String url2 = this.item.url;
            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
            BrowserLauncher.openUrl(activity, url2, false);
            return false;
        } else if (item.getItemId() == IdResources.action_add_bookmark) {
            // The bookmark copies the row's URL and title into the root folder; the insert result
            // is discarded and errors go to RxJava's default missing-error handler.
            Bookmark bookmark = new Bookmark(this.item.url, this.item.title, 0, BookmarkFolder.ROOT);
            BookmarkDao dao = (BookmarkDao) this.fragment.historyRepository;

            Single.fromCallable(new BookmarkInsertTask(dao, bookmark, 0)).subscribeOn(this.fragment.subscribeScheduler).observeOn(this.fragment.observeScheduler).subscribe(Functions.emptyConsumer(), Functions.ON_ERROR_MISSING);
            return false;
        } else if (item.getItemId() == IdResources.action_delete) {

            HistoryFragment historyFragment = this.fragment;
            String url3 = this.item.url;
            Completable.fromAction(new DeleteTask(12, (BookmarkDataSource) historyFragment.presenter, url3)).subscribeOn(this.fragment.subscribeScheduler).observeOn(this.fragment.observeScheduler).subscribe(new Action() {

                @Override
                public final void run() {
                    HistoryFragment historyFragment2 = HistoryMenuListener.this.fragment;
                    // The item is removed by equality rather than position, so the right entry
                    // goes even if rows shifted since the menu opened; the list only changes after
                    // the delete completes.
                    historyFragment2.adapter.items.remove(HistoryMenuListener.this.item);
                    historyFragment2.adapter.notifyDataSetChanged();
                    // An emptied list shows the empty state and disables the delete_all control
                    // the same way onResume does.
                    if (historyFragment2.adapter.items.isEmpty()) {
                        historyFragment2.showEmptyState();
                        Activity activity2 = historyFragment2.getActivity();
                        if (activity2 != null) {
                            activity2.findViewById(IdResources.delete_all).setEnabled(false);
                            activity2.findViewById(IdResources.delete_all).setAlpha(0.7f);
                        }
                    } else {
                        historyFragment2.recyclerView.setVisibility(0);
                        historyFragment2.emptyView.setVisibility(8);
                    }
                }
            });
            return false;
        } else {
            return false;
        }
    }
}
