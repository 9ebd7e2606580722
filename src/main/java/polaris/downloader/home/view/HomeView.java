/*
 * Shows the home page: a drag-to-reorder speed dial grid, a most-visited list inflated lazily from
 * a stub, and a native ad container. Dependencies come from the app component in the constructor,
 * but the grid's SpeedDialGridController is only built in onFinishInflate, so setDelegate, which
 * uses it unchecked, must come after inflation. setData feeds the store's dials to the controller
 * and its top sites to setMostVisitData, while setQuickData and addSpeedDialFromIntent touch only
 * the grid. The most-visited views are created on the first setMostVisitData call, and
 * hideMostVisit and the title button rely on that having happened.
 */
package polaris.downloader.home.view;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.InflateException;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import cache.ThumbnailCache;

import history.BookmarkPresenter;

import com.android.billingclient.api.e0_2;
import com.android.billingclient.api.v_2;

import app.ads.AdSlot;
import app.ads.AdSlotManager;
import app.crypto.QuoteStripper;

import di.AppComponent;

import dialogs.ConfirmDialogs;

import app.dispatch2.TaggedDispatcher;

import work.BackgroundWork;

import data.HistoryItem;

import history.HistoryDatabase;

import briderix.HomeItemAction;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Vector;

import app.browser.tasks.HistoryAdapter;
import mostvisited.HistoryDiffCallback;

import bookmarks.HomeNavigationLoader;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.home.HomeViewBase;
import polaris.downloader.view.InterceptLinearLayout;
import polaris.downloader.view.RecycleLinearLayoutManager;
import polaris.downloader.view.draggrid.DragGridView;

import app.res2.IdResources;
import app.res2.StringResources2;

import io.reactivex.Scheduler;

import speeddial.Bookmark;
import speeddial.SpeedDialStore;

import home.GridAdapter;
import home.SpeedDialGridController;

import tasks.SpeedDialSaveTask;

public class HomeView extends HomeViewBase implements View.OnClickListener {

    public final BookmarkPresenter pageCache;
    public final ThumbnailCache historyManager;

    public final Scheduler topSitesCache;

    public final Scheduler bookmarkCache;
    /**
     * These most-visited views stay null until setMostVisitData first inflates the stub;
     * titleRightImage is also the only view whose clicks onClick acts on.
     */
    public InterceptLinearLayout mostVisitLayout;

    public View mostVisitEmptyView;
    public RecyclerView mostVisitList;
    public HistoryAdapter mostVisitAdapter;
    public LinearLayout homeTitleLayout;
    public ImageView titleRightImage;
    public SpeedDialGridController gridLayoutController;
    public DragGridView dragGridView;

    /**
     * Set by setDelegate; while it is null, showNativeAd polls no ad.
     */
    public BrowserActivity activity;

    public HomeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        AppComponent component = BrowserApp.scheduler;
        // The component read from BrowserApp.scheduler is replaced at once by the one e0_2.k()
        // returns, and that second component supplies every field below.
        component = e0_2.k();

        pageCache = component.bookmarkPresenterProvider.get();
        historyManager = component.thumbnailCacheProvider.get();
        component.repositoryProvider.get();
        topSitesCache = component.executorsProvider.get();
        bookmarkCache = component.mainSchedulerProvider.get();
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        dragGridView = findViewById(IdResources.speed_dial_layout);
        Context context = getContext();
        DragGridView dragGridView2 = dragGridView;
        SpeedDialGridController controller = new SpeedDialGridController();
        // The controller starts enabled; setDragGridViewBlocked later flips disabled.
        controller.disabled = false;
        // Throws when the inflated layout has no speed_dial_layout view, since the controller
        // cannot work without a grid.
        if (context == null || dragGridView2 == null) {
            throw new IllegalArgumentException("GridLayoutController context & dragGridView parameter can not be null!");
        }
        controller.context = context;
        controller.dragGrid = dragGridView2;
        // The one controller handles both reorder events and taps on the grid.
        dragGridView2.setOnDragGridChangeListener(controller);
        dragGridView2.setOnItemClickListener(controller);
        gridLayoutController = controller;
    }

    @Override
    public void setData(SpeedDialStore store) {
        // A null store is ignored; otherwise the dials go to the grid only if the controller
        // exists, and the top sites always go to the most-visited list, which may inflate it.
        if (store != null) {
            SpeedDialGridController controller = gridLayoutController;
            if (controller != null) {
                controller.updateItems(store.dials);
            }
            setMostVisitData(store.topSites);
        }
    }

    @Override
    public void setDragGridViewBlocked(boolean blocked) {
        SpeedDialGridController controller = gridLayoutController;
        if (controller != null) {
            controller.disabled = blocked;
        }
    }

    public final void updateMostVisit(Vector historyItems) {
        setMostVisitData(historyItems);
    }

    /**
     * Like setData but leaves the most-visited list untouched.
     */
    public void setQuickData(SpeedDialStore store) {
        if (store != null) {
            SpeedDialGridController controller = gridLayoutController;
            if (controller != null) {
                controller.updateItems(store.dials);
            }
        }
    }

    public void setDelegate(BrowserActivity activity) {
        this.activity = activity;
        // No null check: calling this before onFinishInflate has built the controller throws a
        // NullPointerException.
        gridLayoutController.activity = activity;
    }

    public final void addSpeedDialFromIntent(Intent intent) {
        SpeedDialGridController controller = gridLayoutController;
        if (controller != null) {
            BaseBundle bundle = intent.getExtras();

            // Bundle.getInt yields 0 when edit_pos is absent. The dial is added only when editPos
            // lies in 0..count inclusive and the grid already has items: with 5 items, editPos 5
            // passes and 6 does nothing. editPos does not pick the grid position; it is only
            // passed on to the request below.
            int editPos = bundle.getInt("edit_pos");
            if (editPos >= 0 && controller.adapter != null) {
                int count = controller.adapter.getCount();
                if (editPos <= count && controller.adapter.getCount() != 0) {
                    Bookmark item = new Bookmark();

                    String url = bundle.getString("url");
                    String title = bundle.getString("title");
                    String icon = bundle.getString("favicon");

                    // Only a non-empty URL ending in '/' goes through the strip call; any other
                    // URL is stored unchanged.
                    if (!TextUtils.isEmpty(url) && url.endsWith("/")) {
                        url = QuoteStripper.strip(1, 0, url);
                    }

                    item.title = title;
                    item.url = url;

                    // Icons under "assets" are loaded as bitmaps now. Any other icon leaves
                    // bitmap null and goes through the request below.
                    if (icon != null && icon.startsWith("assets")) {
                        item.bitmap = HomeNavigationLoader.loadBitmap(icon);
                    } else {
                        item.bitmap = null;
                    }

                    item.type = "site";
                    item.iconUrl = icon;
                    item.isPreset = false;
                    GridAdapter adapter = controller.adapter;
                    if (adapter != null) {
                        int itemCount = adapter.getCount();
                        ArrayList items = adapter.items;
                        // keep the last grid cell in place when there are already items
                        if (itemCount <= 1) {
                            adapter.hasUserItems = true;
                            items.add(0, item);
                        } else {
                            items.add(adapter.getCount() - 1, item);
                        }
                        adapter.notifyDataSetChanged();
                    }

                    String faviconPath = item.iconUrl;

                    if (faviconPath == null || !faviconPath.startsWith("assets")) {
                        v_2 request = new v_2();

                        request.d = new int[]{1, 2, 4, 8, 16, 32, 64};
                        request.a = 0;
                        request.b_4 = new TaggedDispatcher(19, false);
                        request.c = item;
                        request.h(editPos, item.url);
                    }

                    // store the new speed dial in the background
                    HistoryDatabase database = HistoryDatabase.getInstance();
                    // The save is queued whether or not a request was started, so dials with an
                    // assets icon are stored too.
                    BackgroundWork.execute(new SpeedDialSaveTask(15, database, item, false));
                }
            }
        }
    }

    private void setMostVisitData(Vector<HistoryItem> items) {
        if (mostVisitLayout == null) {
            // Runs only while mostVisitLayout is null; once the stub is inflated the views are
            // kept and this block is skipped.
            ViewStub stub = (ViewStub) findViewById(IdResources.most_visit_stub);
            try {
                mostVisitLayout = (InterceptLinearLayout) stub.inflate();
            } catch (InflateException e) {
                // the section stays uninitialised when the stub cannot be inflated
            }
            if (mostVisitLayout != null) {
                mostVisitList = (RecyclerView) mostVisitLayout.findViewById(IdResources.list_view);
                titleRightImage = (ImageView) mostVisitLayout.findViewById(IdResources.title_right_img);
                titleRightImage.setOnClickListener(this);
                mostVisitAdapter = new HistoryAdapter(this);
                // The empty view and title bar are looked up on this view, not inside the inflated
                // layout.
                mostVisitEmptyView = findViewById(IdResources.most_visited_empty);
                mostVisitList.setAdapter(mostVisitAdapter);
                mostVisitList.setLayoutManager(new RecycleLinearLayoutManager(getContext(), 1));
                homeTitleLayout = (LinearLayout) findViewById(IdResources.home_title);
            }
        }
        // If the section could not be inflated the adapter stays null, and nothing is shown or
        // hidden.
        HistoryAdapter adapter;
        if ((adapter = mostVisitAdapter) != null) {
            // A null or empty list hides the section and greys the clear button to half alpha; the
            // adapter keeps its previous items.
            if (items == null || items.size() == 0) {
                hideMostVisit();
                homeTitleLayout.setVisibility(View.GONE);
                titleRightImage.setEnabled(false);
                titleRightImage.setAlpha(0.5f);
                return;
            }
            mostVisitEmptyView.setVisibility(View.GONE);
            homeTitleLayout.setVisibility(View.VISIBLE);
            mostVisitList.setVisibility(View.VISIBLE);
            titleRightImage.setEnabled(true);
            titleRightImage.setAlpha(1F);
            mostVisitLayout.setVisibility(View.VISIBLE);
            // The old list is captured before the swap so the diff compares old against new; it
            // must be an AbstractList, which a Vector is.
            AbstractList oldItems = (AbstractList) adapter.items;
            adapter.items = items;
            DiffUtil.calculateDiff(new HistoryDiffCallback(adapter, oldItems, 4)).dispatchUpdatesTo(adapter);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Assumes the section has been inflated: homeTitleLayout and mostVisitList are used unchecked,
     * unlike titleRightImage.
     */
    public final void hideMostVisit() {
        homeTitleLayout.setVisibility(View.GONE);
        mostVisitList.setVisibility(View.GONE);
        if (titleRightImage != null) {
            titleRightImage.setAlpha(0.5F);
            titleRightImage.setEnabled(false);
        }
    }

    /**
     * Shows the home page's native ad (slot_home_native), bound through the layout config initAds
     * registered for the slot, in the native container. An ad is handed out once, so the one shown
     * stays until a fresh one has loaded, or until the user is ad-free.
     */
    public final void showNativeAd() {
        // No ad is polled before setDelegate has set activity.
        AdSlot ad = activity == null ? null : AdSlotManager.getInstance(activity, "slot_home_native").pollAd("", false);
        View view = ad == null ? null : ad.getAdView(activity, AdSlotManager.cacheMap.get("slot_home_native"));
        ViewGroup container = findViewById(IdResources.native_container);
        if (view != null && container != null) {
            container.removeAllViews();
            container.addView(view);
            container.setVisibility(View.VISIBLE);
        } else if (container != null && BrowserApp.instance != null && BrowserApp.instance.isAdFree()) {
            // Once ad-free, the ad shown before goes too.
            container.setVisibility(View.GONE);
        }
    }

    public int getGridViewCount() {
        // -1 means onFinishInflate has not built the controller yet; once the controller exists
        // its adapter is assumed non-null.
        return gridLayoutController != null ? gridLayoutController.adapter.getCount() : -1;
    }

    @Override
    public final void onClick(View view) {
        // Other views routed here are ignored; the button is disabled while the list is empty, so
        // the dialog is offered only when items are present.
        if (view == titleRightImage) {
            ConfirmDialogs.showConfirm(getContext(), StringResources2.clear_all_most_visit_content, 0, StringResources2.action_yes, StringResources2.action_no, new HomeItemAction(0, this));
        }
    }
}
