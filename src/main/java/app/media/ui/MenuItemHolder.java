package app.media.ui;

import android.widget.ImageView;
import android.widget.TextView;

/** Holds the views of one popup menu item row. */
public final class MenuItemHolder
{
    /**
     * Filled once when a row view is first inflated, then reused through the view tag.
     */
    public ImageView icon;
    public TextView label;
}
