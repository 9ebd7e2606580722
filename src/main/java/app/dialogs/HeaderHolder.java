/*
 * Caches a stream group header's title view on a recycled header row.
 */
package app.dialogs;

import android.widget.TextView;

public final class HeaderHolder {
    public TextView headerTitle;
}
