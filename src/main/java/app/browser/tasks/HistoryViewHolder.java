/*
 * Holds one history row and handles its taps itself, acting as the click listener for the row and
 * its more button and the long-click listener for the row. A row tap opens the entry's URL and
 * finishes the activity. The more button or a long press shows the history popup menu, backed by
 * HistoryMenuListener. Items are read from the fragment's adapter by the current adapter position.
 */
package app.browser.tasks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import data.HistoryItem;
import app.dialogs.DialogHelper;
import app.browser.listeners.BrowserLauncher;
import polaris.downloader.browser.activity.BrowserActivity;
import app.res2.IdResources;
import app.res2.MenuResources;

public final class HistoryViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
    public final HistoryFragment fragment;
    public final ImageView logo;
    public final ImageView moreButton;
    public final TextView subtitle;
    public final TextView title;

    public HistoryViewHolder(HistoryFragment historyActivity, View itemView) {
        super(itemView);
        this.fragment = historyActivity;
        this.title = (TextView) itemView.findViewById(IdResources.title);
        this.subtitle = (TextView) itemView.findViewById(IdResources.subtitle);
        this.logo = (ImageView) itemView.findViewById(IdResources.logo);
        this.moreButton = (ImageView) itemView.findViewById(IdResources.more);
        itemView.setOnClickListener(this);
        itemView.setOnLongClickListener(this);
        this.moreButton.setOnClickListener(this);
    }

    @Override
    public final void onClick(View view) {
        int pos = getAdapterPosition();
        // -1 means the row is not bound to a position, so taps then do nothing.
        if (pos != -1) {
            if (view == this.itemView) {
                final HistoryItem currentItem = (HistoryItem) ((ArrayList) this.fragment.adapter.items).get(pos);
                Activity activity = this.fragment.getActivity();
                if (activity != null) {
                    String url = currentItem.url;
                    ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                    BrowserLauncher.openUrl(activity, url, true);
                    activity.finish();
                    return;
                }
                return;
            }
            // The item is fetched at tap time so the menu acts on whatever entry the row currently
            // shows.
            if (view == this.moreButton) {
                final HistoryItem currentItem2 = (HistoryItem) ((ArrayList) this.fragment.adapter.items).get(pos);
                DialogHelper.showPopupMenu(this.fragment.getContext(), view, MenuResources.history, new HistoryMenuListener(this.fragment, currentItem2));
                return;
            }
            return;
        }
    }

    @Override
    public final boolean onLongClick(View view) {
        int pos = getAdapterPosition();
        if (pos != -1) {
            final HistoryItem currentItem = (HistoryItem) ((ArrayList) this.fragment.adapter.items).get(pos);
            DialogHelper.showPopupMenu(this.fragment.getContext(), view, MenuResources.history, new HistoryMenuListener(this.fragment, currentItem));
            // Returning true consumes the long press so the row's click does not also open the
            // URL.
            return true;
        }
        return false;
    }
}
