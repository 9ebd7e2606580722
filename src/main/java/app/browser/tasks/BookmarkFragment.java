/*
 * Shows a list of history entries that can each be added to speed dial. onCreate pulls the
 * presenter, thumbnail cache and both schedulers from the app component. onViewCreated then binds
 * the list views, installs a bookmark-mode HistoryAdapter and loads the entries off the main
 * thread, delivering them to a TaggedDispatcher tagged 1 with this fragment. The adapter reads the
 * cache and schedulers from these public fields while binding rows, so onCreate must have run
 * before any row is bound.
 */
package app.browser.tasks;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import history.BookmarkDataSource;
import history.BookmarkLoader;
import history.BookmarkPresenter;
import app.dispatch2.TaggedDispatcher;
import di.AppComponent;
import polaris.downloader.BrowserApp;
import polaris.downloader.view.RecycleLinearLayoutManager;
import cache.ThumbnailCache;
import app.res2.IdResources;
import app.res2.LayoutResources;
import io.reactivex.Scheduler;
import io.reactivex.Single;

public class BookmarkFragment extends Fragment {
    public HistoryAdapter adapter;
    public ThumbnailCache bookmarkRepository;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView emptyText;
    public BookmarkPresenter presenter;
    /**
     * Scheduler the load work runs on; observeScheduler is where load results and thumbnails are
     * delivered.
     */
    public Scheduler subscribeScheduler;
    public Scheduler observeScheduler;
    public View rootView = null;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = BrowserApp.appComponent;
        AppComponent component = com.android.billingclient.api.e0_2.k();
        this.presenter = (BookmarkPresenter) component.bookmarkPresenterProvider.get();
        this.bookmarkRepository = (ThumbnailCache) component.thumbnailCacheProvider.get();
        this.subscribeScheduler = (Scheduler) component.executorsProvider.get();
        this.observeScheduler = (Scheduler) component.mainSchedulerProvider.get();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(LayoutResources.fragment_bookmark, container, false);
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        this.rootView = view;
        this.recyclerView = (RecyclerView) view.findViewById(IdResources.list_view);
        this.emptyText = (TextView) this.rootView.findViewById(IdResources.empty_text);
        this.emptyView = this.rootView.findViewById(IdResources.empty_view);
        // This constructor fixes the adapter to its bookmark mode, so rows become DialViewHolders
        // with a speed-dial action.
        HistoryAdapter bookmarkAdapter = new HistoryAdapter(this);
        this.adapter = bookmarkAdapter;
        this.recyclerView.setAdapter(bookmarkAdapter);
        RecyclerView recyclerView = this.recyclerView;
        recyclerView.setLayoutManager(new RecycleLinearLayoutManager(getContext(), 1));
        BookmarkPresenter presenter = this.presenter;
        // The loader runs on subscribeScheduler and its single result reaches the dispatcher on
        // observeScheduler, after the adapter is already attached.
        Single.fromCallable(new BookmarkLoader((BookmarkDataSource) presenter, 0)).subscribeOn(this.subscribeScheduler).observeOn(this.observeScheduler).subscribe(new TaggedDispatcher(1, this));
    }

}
