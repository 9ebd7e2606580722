/*
 * Window-insets listener that turns the system bars' top and bottom sizes into padding while
 * keeping the view's own left and right padding.
 */
package handlers;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Keeps an edge-to-edge screen's content clear of the system bars: the view gets the bars' top and
 * bottom insets as padding.
 */
public final class ActivityCallback implements OnApplyWindowInsetsListener {
    public final Activity activity;

    public ActivityCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Top and bottom padding are replaced, not added to, so applying insets again gives the
        // same result; a 24 px status bar and 48 px navigation bar give padding 24 and 48.
        v.setPadding(v.getPaddingLeft(), bars.top, v.getPaddingRight(), bars.bottom);
        // The insets are returned unconsumed, so the view's children still receive them.
        return insets;
    }
}
