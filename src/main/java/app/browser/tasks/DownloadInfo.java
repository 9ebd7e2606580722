/*
 * Shows DownloadTask rows in two layouts, folder and bookmark, chosen by getItemViewType and
 * inflated in onCreateViewHolder. RowHolder handles taps on the row and on its more button in one
 * onClick, finding the row by its adapter position at tap time. A folder tap saves the scroll
 * position and passes the folder title to the fragment. A bookmark tap opens the URL and finishes
 * the activity. ListDiffCallback reads items as the new list when rows are compared.
 */
package app.browser.tasks;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import app.browser.listeners.BrowserLauncher;
import app.dialogs.DialogHelper;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.MenuResources;
import app.tasks.RaceContinuation;
import bookmarks.BookmarkListFragment;
import data.Bookmark;
import data.BookmarkFolder;

/**
 * The bookmark list's adapter: its items are DownloadTask rows, folders first. A tap opens a
 * bookmark in a new foreground tab (closing the files screen) or shows a folder's bookmarks; the
 * more button opens the row's menu.
 */
public final class DownloadInfo extends RecyclerView.Adapter<DownloadInfo.RowHolder> {
    public final BookmarkListFragment fragment;
    /**
     * A raw list of DownloadTask. Every read casts, so an element of another type fails at bind or
     * click.
     */
    public List items = new ArrayList();

    public DownloadInfo(BookmarkListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    /** 1 for a folder row, 0 for a bookmark row. */
    @Override
    public final int getItemViewType(int position) {
        // For example, a folder row gives 1, and onCreateViewHolder inflates bookmark_folder_item
        // for it.
        return ((DownloadTask) items.get(position)).node instanceof BookmarkFolder ? 1 : 0;
    }

    @Override
    public final RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == 1 ? LayoutResources.bookmark_folder_item : LayoutResources.bookmark_list_item;
        return new RowHolder(LayoutInflater.from(parent.getContext()).inflate(layout, parent, false));
    }

    @Override
    public final void onBindViewHolder(RowHolder holder, int position) {
        Object node = ((DownloadTask) items.get(position)).node;
        if (node instanceof BookmarkFolder) {
            holder.title.setText(((BookmarkFolder) node).getTitle());
        } else {
            Bookmark bookmark = (Bookmark) node;
            // A bookmark saved without a title shows its address.
            holder.title.setText(bookmark.title == null || bookmark.title.isEmpty() ? bookmark.url : bookmark.title);
            // findViewById gives null when the inflated layout has no subtitle view, and this
            // check skips it.
            if (holder.subtitle != null) {
                holder.subtitle.setText(bookmark.url);
            }
        }
    }

    public final class RowHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public final TextView title;
        public final TextView subtitle;
        /**
         * Both row layouts must contain the more view, because the constructor sets a listener on
         * it.
         */
        public final ImageView moreButton;

        public RowHolder(View itemView) {
            super(itemView);
            this.title = (TextView) itemView.findViewById(IdResources.title);
            this.subtitle = (TextView) itemView.findViewById(IdResources.subtitle);
            this.moreButton = (ImageView) itemView.findViewById(IdResources.more);
            itemView.setOnClickListener(this);
            // The row and the button share this listener, and onClick tells them apart by
            // comparing the clicked view.
            this.moreButton.setOnClickListener(this);
        }

        @Override
        public final void onClick(View view) {
            // The position is read at click time rather than at bind time, so inserts or removals
            // since binding still map to the right item.
            int position = getAdapterPosition();
            // The activity is null when the fragment is detached, and the tap is then ignored.
            Activity activity = fragment.getActivity();
            // -1: the row is being removed or not bound yet.
            if (position == -1 || activity == null) {
                return;
            }
            Object node = ((DownloadTask) items.get(position)).node;
            if (view == moreButton) {
                if (node instanceof BookmarkFolder) {
                    // Any type but 1 is the folder menu (rename, delete).
                    DialogHelper.showPopupMenu(activity, view, MenuResources.bookmark_folder,
                            new RaceContinuation(fragment, activity, node, 2));
                } else {
                    // The bookmark menu's continuation is kind 1, with its arguments ordered
                    // activity, node, fragment.
                    DialogHelper.showPopupMenu(activity, view, MenuResources.bookmark,
                            new RaceContinuation(activity, node, fragment, 1));
                }
            } else if (node instanceof BookmarkFolder) {
                // The root list's place is kept so that going back to it scrolls there again.
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) itemView.getParent()).getLayoutManager();
                // Other layout managers leave scrollPosition unchanged.
                if (layoutManager instanceof LinearLayoutManager) {
                    fragment.scrollPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                fragment.updateSelection(((BookmarkFolder) node).getTitle(), true);
            } else {
                BrowserLauncher.openUrl(activity, ((Bookmark) node).url, true);
                // Runs after openUrl has been given the URL, then closes this screen.
                activity.finish();
            }
        }
    }
}
