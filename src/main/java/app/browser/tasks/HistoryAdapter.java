/*
 * Backs three different lists with one adapter class. The host passed to the constructor fixes a
 * mode that decides which row layout and holder are created, how rows are bound and how items is
 * read. Each mode binds title and URL from a HistoryItem and asks the host's cache to load a
 * thumbnail on the host's schedulers, handing the result to a consumer that holds the row. Only
 * the bookmark mode sets a click listener on each bind, for adding to speed dial; history rows
 * register their own listeners in HistoryViewHolder.
 */
package app.browser.tasks;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

import app.dispatch2.TaggedDispatcher;
import data.HistoryItem;
import briderix.MostVisitedViewHolder;
import polaris.downloader.home.view.HomeView;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import io.reactivex.internal.functions.Functions;
import speeddial.SpeedDialStore;
import app.web.SpeedDialManager;

public final class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is public so hosts can replace or fill it; history mode requires an
     * ArrayList and home mode an AbstractList, since those casts are applied when it is read.
     */
    public List items;
    public final Object host;
    /**
     * 0 for BookmarkFragment, 1 for HistoryFragment, 2 for HomeView; the same value decides how
     * host is cast.
     */
    public final int viewType;

    public HistoryAdapter(BookmarkFragment presenter) {
        this.viewType = 0;
        this.items = new ArrayList();
        this.host = presenter;
    }

    public HistoryAdapter(HistoryFragment fragment) {
        this.viewType = 1;
        this.items = new ArrayList();
        this.host = fragment;
    }

    public HistoryAdapter(HomeView homeView) {
        this.viewType = 2;
        this.items = new ArrayList();
        this.host = homeView;
    }

    @Override
    public final int getItemCount() {
        int size;
        // Every branch returns the list size; only the list type the code casts to differs by
        // mode.
        switch (this.viewType) {
            case 0:
                size = this.items.size();
                break;
            case 1:
                ArrayList arrayList = (ArrayList) this.items;
                size = arrayList.size();
                break;
            default:
                AbstractList list = (AbstractList) this.items;
                size = list.size();
                break;
        }
        return size;
    }

    @Override
    public final void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        switch (this.viewType) {
            case 0: {
                final DialViewHolder dialViewHolder = (DialViewHolder) holder;
                final HistoryItem historyItem = (HistoryItem) this.items.get(position);
                dialViewHolder.title.setText(historyItem.title);
                String url = historyItem.url;
                dialViewHolder.subtitle.setText(url);
                final BookmarkFragment presenter = (BookmarkFragment) this.host;
                // The thumbnail load runs on the fragment's subscribe scheduler and its result
                // reaches a BindConsumer holding this holder; load errors go to RxJava's default
                // missing-error handler.
                presenter.bookmarkRepository.load(url, historyItem.title).subscribeOn(presenter.subscribeScheduler).observeOn(presenter.observeScheduler).subscribe(new BindConsumer(0, dialViewHolder), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                SpeedDialManager speedDialManager = SpeedDialManager.getInstance();
                SpeedDialStore speedDialStore = (SpeedDialStore) speedDialManager.store;
                // A recycled holder may still show the done icon from an earlier row, so the
                // layout's original icon is restored for URLs not in speed dial.
                if (speedDialStore.contains(url)) {
                    dialViewHolder.actionIcon.setImageResource(DrawableIds.ic_done_black_24dp);
                } else {
                    dialViewHolder.actionIcon.setImageDrawable((Drawable) dialViewHolder.actionIcon.getTag(IdResources.action_icon));
                }
                // A fresh listener is made on each bind so the tap acts on the item now in this
                // row, not on one the holder showed before recycling.
                ActionClickListener listener = new ActionClickListener(0, historyItem, dialViewHolder);
                dialViewHolder.moreButton.setOnClickListener(listener);
                return;
            }
            case 1: {
                final HistoryViewHolder historyViewHolder = (HistoryViewHolder) holder;
                final HistoryItem historyItem2 = (HistoryItem) ((ArrayList) this.items).get(position);
                historyViewHolder.title.setText(historyItem2.title);
                String url2 = historyItem2.url;
                historyViewHolder.subtitle.setText(url2);
                final HistoryFragment fragment = (HistoryFragment) this.host;
                // Only the thumbnail is set here; taps are handled by the holder itself, which
                // reads items by adapter position.
                fragment.bookmarkRepository.load(url2, historyItem2.title).subscribeOn(fragment.subscribeScheduler).observeOn(fragment.observeScheduler).subscribe(new TaggedDispatcher(2, historyViewHolder), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                return;
            }
            default: {
                final MostVisitedViewHolder mostVisitedViewHolder = (MostVisitedViewHolder) holder;
                final HistoryItem historyItem3 = (HistoryItem) ((AbstractList) this.items).get(position);
                mostVisitedViewHolder.titleView.setText(historyItem3.title);
                String url3 = historyItem3.url;
                mostVisitedViewHolder.subtitleView.setText(url3);
                final HomeView homeView = (HomeView) this.host;
                // Home mode uses the HomeView's history manager and two of its scheduler fields,
                // subscribing on topSitesCache and observing on bookmarkCache.
                homeView.historyManager.load(url3, historyItem3.title).subscribeOn(homeView.topSitesCache).observeOn(homeView.bookmarkCache).subscribe(new TaggedWrapper(12, mostVisitedViewHolder), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
                return;
            }
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The branch follows the viewType field fixed at construction, not the view type argument,
        // so one adapter creates a single kind of holder.
        switch (this.viewType) {
            case 0:
                View view = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.fragment_dial_from_history, viewGroup, false);
                DialViewHolder dialViewHolder = new DialViewHolder(view);
                dialViewHolder.title = (TextView) view.findViewById(IdResources.title);
                dialViewHolder.subtitle = (TextView) view.findViewById(IdResources.subtitle);
                dialViewHolder.logo = (ImageView) view.findViewById(IdResources.logo);
                dialViewHolder.moreButton = (ImageView) view.findViewById(IdResources.more);
                dialViewHolder.actionIcon = (ImageView) view.findViewById(IdResources.action_icon);
                // Keeps the inflated drawable on the view itself, keyed by the action_icon id;
                // onBindViewHolder reads this tag back for URLs outside speed dial.
                dialViewHolder.actionIcon.setTag(IdResources.action_icon, dialViewHolder.actionIcon.getDrawable());
                return dialViewHolder;
            case 1:
                View view2 = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.bookmark_history_item, viewGroup, false);
                // History rows share the bookmark_history_item layout with home rows but get a
                // holder tied to the fragment for its click handling.
                return new HistoryViewHolder((HistoryFragment) this.host, view2);
            default:
                View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(LayoutResources.bookmark_history_item, viewGroup, false);
                return new MostVisitedViewHolder((HomeView) this.host, inflate);
        }
    }
}
