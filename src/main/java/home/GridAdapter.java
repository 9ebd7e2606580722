/*
 * Adapter for the speed-dial grid of bookmarks. getView fills each cell from the Bookmark list,
 * picking an item bitmap, an asset image, a Glide load, a cached thumbnail or a generated title
 * icon. In edit mode it also shows the delete button and starts one of two rotate animations.
 * Tapping delete starts a shrink handled by DeleteAnimationListener, which removes the item, and
 * queues a UrlRecordTask for its URL. animatingEntry and dataChanged are shared with the animation
 * listeners.
 */
package home;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import anim.AnimatorCompat;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import bookmarks.HomeNavigationLoader;
import bookmarks.UrlRecordTask;

import callbacks.GridItemListener;

import history.HistoryDatabase;

import com.bumptech.glide.Glide;

import java.util.ArrayList;

import work.BackgroundWork;

import polaris.downloader.BrowserApp;
import polaris.downloader.view.draggrid.DragGridView;

import cache.ThumbnailCache;

import speeddial.Bookmark;

import state.PositionHolder;

public final class GridAdapter extends BaseAdapter implements DragAdapter, View.OnClickListener {

    public ArrayList items;
    /**
     * In edit mode the cell at this position is drawn with alpha 0.
     */
    public int emptyPosition;
    public RotateAnimation evenAnimation;
    public RotateAnimation oddAnimation;
    public GridItemHolder holder;
    public ThumbnailCache thumbnailCache;
    public int textColor;
    public GridItemListener listener;
    public SpeedDialGridController owner;
    /**
     * While this is true and edit mode is off, the add cell scales in from 0. AnimationEndHandler
     * mode 0 clears it when that animation ends or is cancelled, and DeleteAnimationListener sets
     * it.
     */
    public boolean animatingEntry;
    public boolean editMode;
    public LayoutInflater inflater;
    /**
     * When true, getView inflates a new cell instead of reusing convertView;
     * DeleteAnimationListener sets it before removing an item.
     */
    public boolean dataChanged;
    public final PositionHolder positionHolder = new PositionHolder();
    public boolean hasUserItems;

    /**
     * Range-checked lookup that returns null outside 0 to getCount()-1, so with 9 items index 8
     * returns null.
     */
    public final Bookmark getItemAt(int i) {
        if (i >= 0 && i < getCount()) {
            return (Bookmark) items.get(i);
        }
        return null;
    }

    @Override
    public final int getCount() {
        if (items == null) {
            return 0;
        }
        // A ninth item is not shown: 9 items report a count of 8, while 8 or 10 items report their
        // own size.
        if (items.size() == 9) {
            return 8;
        }
        return items.size();
    }

    @Override
    public final Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public final long getItemId(int i) {
        return (long) i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewGroup) {
        // A fresh cell is inflated when there is nothing to recycle or after a data change;
        // otherwise the holder stored in the tag is reused.
        if (view == null || dataChanged) {
            view = inflater.inflate(
                LayoutResources.home_big_grid_item, null);
            holder = new GridItemHolder();
            holder.switchIcon = (RelativeLayout)
                view.findViewById(IdResources.square_image_switch_icon);
            holder.title = (TextView)
                view.findViewById(IdResources.grid_item_title);
            holder.deleteButton = (ImageView)
                view.findViewById(IdResources.grid_item_delete);
            holder.icon = (ImageView)
                view.findViewById(IdResources.grid_item_icon);
            holder.adLabel = (ImageView)
                view.findViewById(IdResources.ad_label);
            holder.textIcon = (ImageView)
                view.findViewById(IdResources.grid_item_text);
            view.setTag(holder);
        } else {
            holder = (GridItemHolder) view.getTag();
        }
        // The delete button carries its position so onClick can find the item.
        holder.deleteButton.setTag(i);
        Bookmark item = (Bookmark) items.get(i);
        if (item != null) {
            if (item.isAddItem()) {
                holder.title.setTextColor(textColor);
                holder.title.setText(StringResources2.add);
                // 4 is INVISIBLE: the add cell hides the icon but keeps its space, and shows the
                // text icon instead.
                holder.icon.setVisibility(4);
                holder.textIcon.setVisibility(0);
            } else {
                holder.title.setText(item.title);
                holder.title.setTextColor(textColor);
                holder.icon.setVisibility(0);
                holder.textIcon.setVisibility(4);
                // Icon choice when the switch container exists: the item's own bitmap, then the
                // generic webpage icon for a non-preset item or an empty iconUrl, then the asset
                // loader for an iconUrl starting with "assets", else Glide.
                if (holder.switchIcon != null) {
                    if (item.bitmap != null) {
                        holder.icon.setImageBitmap(item.bitmap);
                    } else if (item.iconUrl == null || TextUtils.isEmpty(item.iconUrl) || !item.isPreset) {
                        holder.icon.setImageResource(DrawableIds.ic_webpage);
                    } else {
                        if (item.iconUrl == null || !item.iconUrl.startsWith("assets")) {
                            Glide.with(BrowserApp.instance).load(item.iconUrl).into(holder.icon);
                        } else {
                            holder.icon.setImageBitmap(HomeNavigationLoader.loadBitmap(item.iconUrl));
                        }
                    }
                }
                // Non-preset items then take the thumbnail cache's icon for their URL, replacing
                // the icon chosen above.
                if (!item.isPreset) {
                    Bitmap cachedIcon = thumbnailCache.getCachedIcon(item.url);
                    // too small or missing cached icons are replaced by a generated one while a fresh one is fetched
                    if (cachedIcon == null || cachedIcon.getHeight() < 30) {
                        Bitmap titleIcon = thumbnailCache.createDefaultIcon(item.title);
                        holder.icon.setImageBitmap(titleIcon);
                        new Thread(new androidx.emoji2.text.m_2(this, item, holder.icon, 25)).start();
                    } else {
                        holder.icon.setImageBitmap(cachedIcon);
                    }
                }
            }
            // 8 is GONE, so this adapter always hides the ad label.
            holder.adLabel.setVisibility(8);
            if (editMode) {
                float f = 1.0f;
                if (emptyPosition == i) {
                    f = 0.0f;
                }
                // The add cell is always transparent in edit mode; other cells are transparent
                // only at emptyPosition.
                view.setAlpha(!item.isAddItem() ? f : 0.0f);
                holder.deleteButton.setVisibility(0);
                holder.deleteButton.setOnClickListener(this);
                view.clearAnimation();
                if (i % 2 == 0) {
                    view.startAnimation(evenAnimation);
                } else {
                    view.startAnimation(oddAnimation);
                }
            } else {
                view.setAlpha(1.0f);
                holder.deleteButton.setVisibility(8);
                holder.deleteButton.setOnClickListener(null);
                view.clearAnimation();
                // Scales the add cell from 0 to 1; AnimationEndHandler mode 0 clears
                // animatingEntry when this ends, so later binds skip it.
                if (item.isAddItem() && animatingEntry) {
                    AnimatorCompat.scaleAnimator(view, new AnimationEndHandler(this, 0), 0.0f, 1.0f).start();
                }
            }
        }
        return view;
    }

    @Override
    public final void onClick(View itemView) {
        if (itemView.getId() == IdResources.grid_item_delete) {
            Integer num = (Integer) itemView.getTag();
            Bookmark item = getItemAt(num);
            if (item != null && !item.isAddItem()) {
                int position = num;
                SpeedDialGridController o = owner;
                o.getClass();
                DragGridView dragGridView = o.dragGrid;
                // Child views are indexed from the first visible position, so subtracting it turns
                // the adapter position into a child index.
                View childAt = dragGridView.getChildAt(position - dragGridView.getFirstVisiblePosition());
                DeleteAnimationListener deleteAnimationListener = new DeleteAnimationListener(o, childAt, position, item);
                // The item leaves the list only when this shrink ends, in DeleteAnimationListener.
                AnimatorCompat.scaleAnimator(childAt, deleteAnimationListener, 1.0f, 0.0f).start();
                HistoryDatabase database = HistoryDatabase.getInstance();
                String url = item.url;
                database.getClass();
                // Handed to BackgroundWork.execute with the item's URL rather than run inside the
                // click handler.
                UrlRecordTask task = new UrlRecordTask(database, url, 1);
                BackgroundWork.execute(task);
            }
        }
    }
}
