/*
 * Holds one RecyclerView row and finds its title TextView once, at construction, so binding code
 * can set text without searching again.
 */
package listing;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.res2.IdResources;

public final class TitleViewHolder extends RecyclerView.ViewHolder {
    public final TextView titleView;

    public TitleViewHolder(final View itemView) {
        super(itemView);
        var view = itemView.findViewById(IdResources.title_text);
        this.titleView = (TextView) view;
    }

}
