/*
 * Shows a bookmark folder's contents in a RecyclerView backed by DownloadInfo. Dependencies come
 * from the app component in onCreate, and the list is built in onViewCreated. Every onResume
 * reloads the current folder through updateSelection, which queries the DAO on the database
 * scheduler and passes the result to ResultHandler on the main scheduler.
 * folderState.currentFolder is the shared state: null means the root, and both resume and openUrl
 * reload whatever it holds.
 */
package bookmarks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.browser.tasks.DownloadInfo;
import app.browser.tasks.DownloadTask;
import app.browser.tasks.ResultHandler;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.web.ToastUtils;
import data.Bookmark;
import database.BookmarkDao;
import database.BookmarkRepository;
import di.AppComponent;
import dialogs.BookmarksDialogBuilder;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.internal.functions.Functions;
import polaris.downloader.R;

/**
 * The bookmarks page: the root folder's folders and bookmarks, or the bookmarks of the folder
 * opened from it. Back on a folder returns to the root (FilesActivity).
 */
public class BookmarkListFragment extends Fragment {
    /** The folder shown; null for the root. */
    public static final class FolderState {
        /**
         * Written after each load completes, and read back by resume and openUrl to decide what to
         * reload.
         */
        public String currentFolder;
    }

    public final FolderState folderState = new FolderState();
    public BookmarkRepository bookmarkModel;
    public Scheduler databaseScheduler;
    public Scheduler mainScheduler;
    public BookmarksDialogBuilder bookmarksDialogBuilder;
    /**
     * Null until onViewCreated, which is why refreshBookmark checks it.
     */
    public DownloadInfo listAdapter;
    /**
     * The fragment's root view, kept so the list, empty view and empty text can be found later;
     * null before onViewCreated.
     */
    public View listRoot;
    /** The first row shown of the root list when a folder was opened. */
    public int scrollPosition;

    public final BookmarkRepository getBookmarkModel() {
        return bookmarkModel;
    }

    public final Scheduler getMainScheduler() {
        return mainScheduler;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The component comes from a static accessor, so the app must have built it before this
        // fragment is created.
        AppComponent component = com.android.billingclient.api.e0_2.k();
        // The same DAO serves as bookmarkModel and backs the dialog builder, so both work on one
        // data source.
        BookmarkDao dao = component.repositoryProvider.get();
        this.bookmarkModel = dao;
        this.databaseScheduler = component.executorsProvider.get();
        this.mainScheduler = component.mainSchedulerProvider.get();
        // Dialog work uses the same two schedulers as the list loads.
        this.bookmarksDialogBuilder = new BookmarksDialogBuilder(dao, databaseScheduler, mainScheduler);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_bookmark, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.listRoot = view;
        RecyclerView recyclerView = (RecyclerView) view.findViewById(IdResources.list_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        this.listAdapter = new DownloadInfo(this);
        recyclerView.setAdapter(listAdapter);
    }

    /**
     * Loads the folder shown (the root at first) each time the page comes back, so changes made
     * elsewhere appear. Delete-all, shared with the history page, is enabled unless the list
     * shown is empty.
     */
    @Override
    public void onResume() {
        super.onResume();
        // Reads the empty view as the previous load left it, before the new load starts. With no
        // view yet, the button is enabled.
        boolean empty = listRoot != null && listRoot.findViewById(IdResources.empty_view).getVisibility() == View.VISIBLE;
        requireActivity().findViewById(IdResources.delete_all).setEnabled(!empty);
        // An alpha of 0.7 dims the disabled button, and 1.0 restores it.
        requireActivity().findViewById(IdResources.delete_all).setAlpha(empty ? 0.7f : 1.0f);
        // The reload runs after the button update, so the button reflects the previous result
        // until the next onResume.
        resume();
    }

    /**
     * Loads the folder (null for the root) off the main thread and shows it; ResultHandler kind 0
     * sets it as the current folder and fills the list.
     */
    public final void updateSelection(String folder, boolean animate) {
        View root = listRoot;
        if (root != null) {
            // Shows the list and hides the empty view before loading; showEmptyState reverses this
            // when the list ends up empty.
            root.findViewById(IdResources.list_view).setVisibility(View.VISIBLE);
            root.findViewById(IdResources.empty_view).setVisibility(View.GONE);
        }
        BookmarkDao dao = (BookmarkDao) bookmarkModel;
        // Captures folder and animate now, so this load's result is applied with them even if
        // currentFolder changes meanwhile.
        ResultHandler handler = new ResultHandler(this, folder, animate);
        // The query runs on databaseScheduler and the result arrives on mainScheduler. Errors go
        // to RxJava's global error handler, and the Disposable is not kept.
        Single.fromCallable(() -> dao.getFolderContents(folder))
                .subscribeOn(databaseScheduler)
                .observeOn(mainScheduler)
                .subscribe(handler::invoke, Functions.ON_ERROR_MISSING);
    }

    /** Shows the current folder again (after the bookmarks were cleared). */
    public final void resume() {
        // Passes the stored folder, so after a folder was opened the reload stays in that folder
        // rather than returning to the root.
        updateSelection(folderState.currentFolder, false);
    }

    /**
     * A bookmark or folder was edited, renamed or deleted: the current folder is read again. The
     * address is the one of the changed item.
     */
    public final void openUrl(String url) {
        // url is not used; only the current folder is reloaded.
        updateSelection(folderState.currentFolder, false);
    }

    /** Takes the deleted bookmark's row out of the list at once. */
    public final void refreshBookmark(Bookmark bookmark) {
        DownloadInfo adapter = listAdapter;
        if (adapter == null) {
            return;
        }
        // Finds the row by equality with a new DownloadTask wrapping the bookmark. If no row
        // matches, the list is left unchanged.
        int index = adapter.items.indexOf(new DownloadTask(bookmark));
        if (index != -1) {
            adapter.items.remove(index);
            // Notifying after the removal keeps RecyclerView's positions in step with items and
            // animates only that row.
            adapter.notifyItemRemoved(index);
        }
        // Checked even when nothing was removed, so an already empty list also shows the empty
        // state.
        if (adapter.items.isEmpty()) {
            showEmptyState();
        }
    }

    /** The page stays open; a toast tells that the bookmark opened in a background tab. */
    public final void handleBackgroundOpen(String url) {
        // getContext is null once the fragment is detached, and then no toast is shown.
        if (getContext() != null) {
            // Duration 0 is Toast.LENGTH_SHORT.
            ToastUtils.makeText(R.string.dialog_open_background_tab, getContext(), 0).show();
        }
    }

    public final void showEmptyState() {
        View root = listRoot;
        // Before onViewCreated there are no views to switch, so it returns.
        if (root == null) {
            return;
        }
        root.findViewById(IdResources.list_view).setVisibility(View.GONE);
        ((TextView) root.findViewById(IdResources.empty_text)).setText(R.string.no_bookmark);
        root.findViewById(IdResources.empty_view).setVisibility(View.VISIBLE);
    }
}
