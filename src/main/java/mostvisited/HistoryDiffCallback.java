/*
 * A DiffUtil callback that compares a saved snapshot of rows with the adapter's current items, so
 * that the list updates only the rows that differ. The old rows come from oldItems and the new
 * rows from adapter.items, read afresh on every call, so the adapter's list must not change while
 * the diff runs. A null list counts as empty.
 */
package mostvisited;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

import app.browser.tasks.HistoryAdapter;

/**
 * Compares the rows a history list showed (oldItems) with the ones its adapter holds now; the
 * same page is the same row, and a row changed when its title, time or count did.
 */
public final class HistoryDiffCallback extends DiffUtil.Callback {
    public final HistoryAdapter adapter;
    public final List oldItems;
    public final int kind;

    public HistoryDiffCallback(HistoryAdapter adapter, List oldItems, int kind) {
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.kind = kind;
    }

    @Override
    public final int getOldListSize() {
        return oldItems == null ? 0 : oldItems.size();
    }

    @Override
    public final int getNewListSize() {
        return adapter.items == null ? 0 : adapter.items.size();
    }

    @Override
    public final boolean areItemsTheSame(int oldPosition, int newPosition) {
        // Two HistoryItems are the same row when their urls are equal, even if both are null; any
        // other pair falls back to equals.
        Object oldItem = oldItems.get(oldPosition);
        Object newItem = adapter.items.get(newPosition);
        if (oldItem instanceof data.HistoryItem && newItem instanceof data.HistoryItem) {
            return java.util.Objects.equals(((data.HistoryItem) oldItem).url, ((data.HistoryItem) newItem).url);
        }
        return java.util.Objects.equals(oldItem, newItem);
    }

    @Override
    public final boolean areContentsTheSame(int oldPosition, int newPosition) {
        // Whether a row changed depends entirely on the item's equals, so a field that equals
        // ignores never marks a row as changed.
        return java.util.Objects.equals(oldItems.get(oldPosition), adapter.items.get(newPosition));
    }
}
