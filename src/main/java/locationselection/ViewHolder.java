/*
 * Caches a row's two text views so rebinding skips view lookups.
 */
package locationselection;

import android.widget.TextView;

public final class ViewHolder {
    public TextView nameTextView;
    public TextView msgTextView;
}
