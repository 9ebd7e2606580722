/*
 * Shows browsing history in a list with per-row menus and an empty state. onCreate pulls the
 * presenter, thumbnail cache, bookmark DAO and schedulers from the app component. onViewCreated
 * builds a history-mode HistoryAdapter and loads entries off the main thread into a TaggedWrapper
 * tagged 0 with this fragment. HistoryViewHolder and HistoryMenuListener reach the adapter, DAO,
 * presenter and schedulers through these public fields. The menu's delete path and onResume keep
 * the activity's delete_all control in step with the empty view.
 */
package app.browser.tasks;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import history.BookmarkDataSource;
import history.BookmarkLoader;
import history.BookmarkPresenter;
import database.BookmarkDao;
import di.AppComponent;
import androidx.fragment.app.Fragment;
import polaris.downloader.BrowserApp;
import polaris.downloader.view.RecycleLinearLayoutManager;
import cache.ThumbnailCache;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import io.reactivex.Scheduler;
import io.reactivex.Single;

public class HistoryFragment extends Fragment {
    public HistoryAdapter adapter;
    public ThumbnailCache bookmarkRepository;
    /**
     * HistoryMenuListener inserts bookmarks for history rows through this DAO.
     */
    public BookmarkDao historyRepository;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView emptyText;
    public BookmarkPresenter presenter;
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public View rootView = null;

    /**
     * Requires onViewCreated to have run, since it dereferences the list and empty-state views; it
     * leaves the delete_all control alone, which callers update separately.
     */
    public final void showEmptyState() {
        this.recyclerView.setVisibility(View.GONE);
        this.emptyText.setText(StringResources2.no_history);
        this.emptyView.setVisibility(View.VISIBLE);

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = BrowserApp.appComponent;
        AppComponent component = com.android.billingclient.api.e0_2.k();
        this.presenter = (BookmarkPresenter) component.bookmarkPresenterProvider.get();
        this.bookmarkRepository = (ThumbnailCache) component.thumbnailCacheProvider.get();
        this.historyRepository = (BookmarkDao) component.repositoryProvider.get();
        this.subscribeScheduler = (Scheduler) component.executorsProvider.get();
        this.observeScheduler = (Scheduler) component.mainSchedulerProvider.get();
        getActivity();

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutResources.fragment_bookmark, container, false);
        LinearLayout element = (LinearLayout) view.findViewById(IdResources.native_container);
        return view;
    }

    @Override
    public final void onResume() {
        super.onResume();
        Activity activity = getActivity();
        // Before onViewCreated emptyView is null, so the control is enabled. While the empty view
        // shows, delete_all is disabled and dimmed to alpha 0.7; otherwise it is enabled at full
        // alpha.
        if (this.emptyView != null && this.emptyView.getVisibility() == View.VISIBLE) {
            if (activity != null) {
                activity.findViewById(IdResources.delete_all).setEnabled(false);
                activity.findViewById(IdResources.delete_all).setAlpha(0.7f);
                return;
            }
            return;
        }
        if (activity != null) {
            activity.findViewById(IdResources.delete_all).setEnabled(true);
            activity.findViewById(IdResources.delete_all).setAlpha(1.0f);
        }
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.recyclerView = (RecyclerView) view.findViewById(IdResources.list_view);
        this.emptyText = (TextView) this.rootView.findViewById(IdResources.empty_text);
        this.emptyView = this.rootView.findViewById(IdResources.empty_view);
        HistoryAdapter historyAdapter = new HistoryAdapter(this);
        this.adapter = historyAdapter;
        this.recyclerView.setAdapter(historyAdapter);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new RecycleLinearLayoutManager(getContext(), 1));
        BookmarkPresenter presenter = this.presenter;
        // The loader runs on subscribeScheduler and its single result reaches TaggedWrapper on
        // observeScheduler, after the adapter is already attached.
        Single.fromCallable(new BookmarkLoader((BookmarkDataSource) presenter, 0)).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).subscribe(new TaggedWrapper(0, this));
    }
}
