package listing;

import functions.Function1;

import android.view.View;

import com.google.android.exoplayer2.ui.z_2;

/**
 * Each click passes the same item given at construction; nothing happens while no action is set.
 */
public final class ItemClickListener implements View.OnClickListener {
    public final Object item;
    public final z_2 host;

    public ItemClickListener(z_2 host, Object item) {
        this.host = host;
        this.item = item;
    }

    @Override
    public void onClick(final View v) {
        // Hand the bound item to the host's item callback, if one is set
        Function1 action = host.l;
        if (action != null) {
            action.invoke(item);
        }
    }
}
