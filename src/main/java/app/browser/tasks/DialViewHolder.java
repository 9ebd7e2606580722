/*
 * Row holder for the speed-dial-from-history list; its views are looked up and assigned by
 * HistoryAdapter after construction, not here.
 */
package app.browser.tasks;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DialViewHolder extends RecyclerView.ViewHolder {
    public ImageView actionIcon;
    public ImageView logo;
    public ImageView moreButton;
    public TextView subtitle;
    public TextView title;

    public DialViewHolder(View itemView) {
        super(itemView);
    }
}
