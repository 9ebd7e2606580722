/*
 * Gives DiffUtil the old rows held here and the adapter's current items, and judges both item
 * identity and content by equals.
 */
package app.browser.tasks;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the rows a list adapter had with the rows it has now; kind 2 is the bookmark list,
 * whose rows are the same when they show the same bookmark or folder.
 */
public final class ListDiffCallback extends DiffUtil.Callback {
    public final List oldItems;
    /**
     * The new list is read live from adapter.items, so the adapter must already hold its new rows
     * when the diff runs.
     */
    public final DownloadInfo adapter;
    public final int kind;

    public ListDiffCallback(List oldItems, DownloadInfo adapter, int kind) {
        this.oldItems = oldItems;
        this.adapter = adapter;
        this.kind = kind;
    }

    @Override
    public final int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public final int getNewListSize() {
        return adapter.items.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        // With DownloadTask rows, equal nodes make the same item. A changed node shows up as a
        // removal plus an insertion.
        return oldItems.get(oldPosition).equals(adapter.items.get(newPosition));
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Uses the same test as identity, so every matched row also counts as unchanged and is not
        // rebound.
        return oldItems.get(oldPosition).equals(adapter.items.get(newPosition));
    }
}
