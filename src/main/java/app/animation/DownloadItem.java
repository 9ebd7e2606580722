/*
 * Carries the view holder of one animating row, fixed at construction.
 */
package app.animation;

import androidx.recyclerview.widget.RecyclerView;

/** A list row taking part in an item animation. */
public final class DownloadItem {
    public final RecyclerView.ViewHolder viewHolder;

    public DownloadItem(RecyclerView.ViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
