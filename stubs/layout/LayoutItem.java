/*
 * Stand-in for a library internal that is not served, under the name the app's code calls: the item
 * app.ui.UiUtils.layoutChild places between a start and an end offset (its view).
 */
package layout;

import android.view.View;

public final class LayoutItem {
    public final View view;

    public LayoutItem(View view) {
        this.view = view;
    }
}
