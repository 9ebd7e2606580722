/*
 * Adapter for a list dialog's rows. It inflates one row layout per item and sets the label from
 * the item. A tap reports the item first to onItem and then, if it is set, to l. Because l is a
 * mutable field read at tap time, the owner can attach it after the adapter is built.
 */
package com.google.android.exoplayer2.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import app.dialogs.ActionItem;
import app.res2.IdResources;
import app.res2.LayoutResources;
import functions.Function1;

/**
 * The app's own code filed under a library package: the rows of a list dialog. Each row shows an
 * item's label; a tap hands the item to the item callback, then calls l (which closes the dialog).
 */
public final class z_2 extends RecyclerView.Adapter<z_2.Row> {
    public final List<ActionItem> items;
    public final Function1 onItem;
    /**
     * Null until the owner assigns it; each tap checks it again, so rows bound earlier still call
     * it once it is set.
     */
    public Function1 l;

    /** One row: its label. */
    public static final class Row extends RecyclerView.ViewHolder {
        public final TextView title;

        public Row(View view) {
            super(view);
            // The label view is looked up once per holder and reused on every rebind.
            title = (TextView) view.findViewById(IdResources.text);
        }
    }

    public z_2(List<ActionItem> items, Function1 onItem) {
        this.items = items;
        this.onItem = onItem;
    }

    @Override
    public Row onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row to the list itself.
        return new Row(LayoutInflater.from(parent.getContext()).inflate(LayoutResources.dialog_list_item, parent, false));
    }

    @Override
    public void onBindViewHolder(Row holder, int position) {
        ActionItem item = items.get(position);
        holder.title.setText(item.index);
        // A fresh listener is set on every bind and captures this position's item, so a recycled
        // row reports the item it now shows, not its previous one.
        holder.itemView.setOnClickListener(view -> {
            onItem.invoke(item);
            if (l != null) {
                l.invoke(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is read live from the list, so changes to the list need a notify call on the
        // adapter.
        return items.size();
    }
}
