/*
 * View holder caching a row's two TextViews so they are not looked up again.
 */
package app.ui;

import android.widget.TextView;

/** The two text views of a name/value row, kept in the row's tag. */
public final class NameValueHolder {
    public TextView name;
    public TextView value;
}
