/*
 * Runs when a speed-dial cell's shrink animation ends. It restores the view's scale, removes the
 * deleted bookmark from the controller's adapter and refreshes the grid, then stops dragging once
 * one cell or fewer is left.
 */
package home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import polaris.downloader.view.draggrid.DragGridView;

import speeddial.Bookmark;

public final class DeleteAnimationListener extends AnimatorListenerAdapter {

    public final SpeedDialGridController owner;
    public final int position;
    public final View view;
    public final Bookmark item;

    public DeleteAnimationListener(SpeedDialGridController speedDialGridController, View view,
                                   int i, Bookmark speedDialItem) {
        this.owner = speedDialGridController;
        this.view = view;
        this.position = i;
        this.item = speedDialItem;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        View view = this.view;
        // The shrink left the view at scale 0; resetting it keeps the view visible if the grid
        // reuses it.
        view.setScaleX(1.0f);
        view.setScaleY(1.0f);
        SpeedDialGridController o = owner;
        if (o.adapter != null) {
            DragGridView dragGridView = o.dragGrid;
            if (dragGridView != null) {
                int position = this.position;
                GridAdapter gridAdapter = o.adapter;
                // The stored position only guards the range; removal is by the Bookmark object, so
                // a shifted list still loses the right item.
                if (position >= 0 && position < gridAdapter.getCount()) {
                    gridAdapter.animatingEntry = true;
                    // Makes getView inflate new cells rather than reuse old ones.
                    gridAdapter.dataChanged = true;
                    gridAdapter.items.remove(item);
                    gridAdapter.notifyDataSetChanged();
                }
                if (o.adapter.getCount() <= 1) {
                    dragGridView.stopDrag();
                }
            }
        }
    }
}
