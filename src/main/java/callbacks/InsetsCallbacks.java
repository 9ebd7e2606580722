/*
 * Applies the system bars' insets as padding on the view it is set on, keeping the content clear
 * of the status and navigation bars.
 */
package callbacks;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

/**
 * Window insets listeners, by kind: 2 pads the activity's content view by the system bars, since
 * BaseActivity.configureSystemBars draws the content behind them.
 */
public final class InsetsCallbacks implements OnApplyWindowInsetsListener {
    public final int kind;
    public final Object owner;

    public InsetsCallbacks(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        // Only the system bars count, so keyboard and display cutout insets add no padding.
        Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
        // Any padding the view had before is replaced, not added to.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
        // The insets are returned without being consumed, so child views still receive them.
        return insets;
    }
}
