/*
 * Drives the home page speed-dial grid: it fills the grid adapter with bookmarks, opens a tapped
 * bookmark or the add screen, and switches an edit mode on and off. Showing the mask puts the
 * adapter into edit mode, hides the bottom navigation, dims and disables the most-visited layout,
 * and slides the mask's top and bottom parts in from the edges. Hiding leaves edit mode and slides
 * those parts back out. Taps on grid items do nothing while the adapter is in edit mode or
 * disabled is set.
 */
package home;

import android.animation.AnimatorSet;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.android.billingclient.api.e0_2;

import java.util.ArrayList;

import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.speeddial.SpeedDialAddActivity;
import polaris.downloader.view.InterceptLinearLayout;
import polaris.downloader.view.draggrid.DragGridMaskView;
import polaris.downloader.view.draggrid.DragGridView;

import app.res2.ColorIds;
import app.res2.IdResources;
import app.res2.LayoutResources;

import analytics.Analytics;
import bookmarks.UrlRecordTask;
import cache.ThumbnailCache;
import history.HistoryDatabase;
import di.AppComponent;
import grid.GridListener;
import speeddial.Bookmark;
import io.reactivex.Scheduler;
import anim.AnimatorCompat;
import work.BackgroundWork;

public final class SpeedDialGridController implements DragCallback, View.OnClickListener, AdapterView.OnItemClickListener
{
    public Context        context;
    public BrowserActivity activity;
    public GridAdapter    adapter;
    public DragGridView   dragGrid;
    public DragGridMaskView   gridMask;
    /**
     * When true, clicks on the mask and on grid items are ignored.
     */
    public boolean             disabled;


    /**
     * Looked up from the activity on the first show and kept; the mask layout is inflated into it
     * on each show.
     */
    public RelativeLayout maskContainer;
    
    public View               maskRoot;

    /**
     * The bottom navigation is set on every call, but the most-visited layout is restyled only
     * when its interceptEnabled flag differs from editMode, so repeating a call changes nothing
     * more.
     */
    public final void setEditMode(boolean editMode) {
        if (activity == null) {
            return;
        }
        if (editMode) {
            activity.findViewById(IdResources.bottom_nav_view).setVisibility(View.GONE);
        } else {
            activity.findViewById(IdResources.bottom_nav_view).setVisibility(View.VISIBLE);
        }
        InterceptLinearLayout interceptLl = activity.homeView.mostVisitLayout;
        if (interceptLl == null || interceptLl.interceptEnabled == editMode) {
            return;
        }
        interceptLl.interceptEnabled = editMode;
        Context context = interceptLl.context;
        int color = editMode ?
                    context.getResources().getColor(ColorIds.edit_mode_bg) :
                    context.getResources().getColor(ColorIds.common_color);
        interceptLl.setBackgroundColor(color);
        // In edit mode the layout is drawn at 70% opacity and disabled; leaving edit mode restores
        // full opacity and re-enables it.
        interceptLl.setAlpha(interceptLl.interceptEnabled ? 0.7f : 1f);
        interceptLl.setEnabled(!interceptLl.interceptEnabled);
    }

    public final void hideGridMask()
    {
        setEditMode(false);
        if (gridMask != null)
        {
            // Moves the top part up by addressHeight and the bottom part down by the same amount,
            // the reverse of the show animation, and leaves the rest to the end listener.
            AnimatorSet animators = AnimatorCompat.createTranslateAnimator(
                gridMask.topLayout,
                gridMask.bottomLayout,
                0,
                -gridMask.addressHeight,
                0,
                gridMask.addressHeight
            );
            animators.addListener(new AnimationEndHandler(this, 1));
            animators.start();
        }
        else
        {
            // Without a mask there is nothing to animate, so the container is emptied and hidden
            // at once.
            if (maskContainer != null)
            {
                maskContainer.removeAllViews();
                maskContainer.setVisibility(View.GONE);
            }
        }
    }

    public final void setGridMaskShown( boolean show)
    {
        if (adapter != null)
        {
            adapter.editMode = show;
            adapter.notifyDataSetChanged();
            adapter.dataChanged = show;
        }
        if (show)
        {
            setEditMode(true);
            if (maskContainer == null)
            {
                if (activity != null)
                {
                    maskContainer = activity.findViewById(IdResources.grid_mask_container);
                }
            }

            LayoutInflater inflater=LayoutInflater.from(context);
            // With attachToRoot true, inflate returns the container itself, so maskRoot is
            // maskContainer and gridMask is looked up among all the views it holds.
            maskRoot = inflater.inflate(LayoutResources.home_grid_mask_container, maskContainer, true);

            gridMask = maskRoot.findViewById(IdResources.grid_mask);
            gridMask.setOnClickListener(this);

            maskContainer.setVisibility(View.VISIBLE);
            // Starts the top part addressHeight above its place and the bottom part addressHeight
            // below it, then moves both to 0.
            AnimatorSet animators = AnimatorCompat.createTranslateAnimator(
                gridMask.topLayout,
                gridMask.bottomLayout,
                -gridMask.addressHeight,
                0,
                gridMask.addressHeight,
                0
            );
            animators.addListener(new MaskShowListener());
            animators.start();
        }
        else
        {

            hideGridMask();
        }
    }

    public final void updateItems(ArrayList data)
    {
        if (dragGrid != null && data != null)
        {
            // The caller's list is copied, so later changes to it do not alter the grid's items.
            ArrayList newData = new ArrayList();
            GridAdapter localGridAdapter;
            newData.addAll(data);
            localGridAdapter = adapter;
            if (localGridAdapter == null)
            {
                localGridAdapter = new GridAdapter();
                adapter = localGridAdapter;
                // Only on the first call is the adapter created, given its thumbnail cache, text
                // color and even and odd item animations, and attached to the grid.
                localGridAdapter.emptyPosition = -1;
                localGridAdapter.items = new ArrayList();
                localGridAdapter.holder = null;
                AppComponent appComponent = 
                BrowserApp.component;
                
                 AppComponent component = e0_2.k();
                localGridAdapter.thumbnailCache = (ThumbnailCache) component.thumbnailCacheProvider.get();
                Scheduler s0 = (Scheduler) component.mainSchedulerProvider.get();
                Scheduler s1 = (Scheduler) component.executorsProvider.get();

                ArrayList items = localGridAdapter.items;
                items.addAll(newData);
                localGridAdapter.inflater=LayoutInflater.from(context);
                localGridAdapter.owner = this;
                localGridAdapter.textColor = 
                context
                .getResources()
                .getColor(ColorIds.home_page_grid_text);

                localGridAdapter.evenAnimation = AnimatorCompat.createItemAnimation();
                localGridAdapter.oddAnimation = AnimatorCompat.createItemAnimation();

                localGridAdapter.notifyDataSetChanged();
                
                localGridAdapter.listener = new GridListener();
                
                dragGrid.setAdapter(localGridAdapter);
            }
            else
            {
                ArrayList items = localGridAdapter.items;
                // Later calls refill the same adapter in place; an adapter whose items list is
                // null is left untouched.
                if (items != null)
                {
                    items.clear();
                    items.addAll(newData);
                    localGridAdapter.notifyDataSetChanged();
                }

            }
        }

    }

    @Override
    public final void onClick(View view)
    {
        if (disabled)
        {
            return;
        }
        if (view.getId() == IdResources.grid_mask_bottom)
        {
            if (dragGrid != null)
            {
                // Any drag in progress is stopped before the mask hides.
                dragGrid.stopDrag();
            }
            hideGridMask();
        }
        else
        {
            view.getId();
        }
    }

    @Override
    public final void onItemClick(AdapterView parent, View view, int position, long id)
    {
        GridAdapter localGridAdapter = adapter;
        if (localGridAdapter == null || localGridAdapter.editMode || disabled)
        {
            return;
        }
        Bookmark localGridItem = localGridAdapter.getItemAt(position);
        if (localGridItem == null)
        {
            return;
        }
        if (localGridItem.isAddItem()) {
            Context localContext = activity;
            if (localContext != null)
            {
                localContext.startActivity(new Intent(activity, SpeedDialAddActivity.class));

            }

        }
        else
        {
            BrowserActivity localBrowserActivity = activity;
            if (localBrowserActivity != null) {
                localBrowserActivity.openUrl(localGridItem.url);
                // The visit count is raised only on the in-memory bookmark, and the url is passed
                // with the history database to a background UrlRecordTask.
                localGridItem.visitCount += 1L;
                HistoryDatabase db = HistoryDatabase.getInstance();
                String url = localGridItem.url;
                BackgroundWork.execute(new UrlRecordTask(db, url, 0));
            }
            Analytics localAnalytics = Analytics.getInstance();
            // The event is logged for every tile that is not the add tile, even when activity is
            // null and no url was opened.
            Analytics.logEvent(activity, "home_speeddail_click");
        }

    }
}
