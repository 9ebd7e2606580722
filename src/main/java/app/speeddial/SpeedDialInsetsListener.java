/*
 * Window-insets listener that keeps the left and right padding and derives the top and bottom
 * padding from stored base values.
 */
package app.speeddial;

import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;

public final class SpeedDialInsetsListener implements OnApplyWindowInsetsListener {
    public final int paddingTop;
    public final int paddingBottom;

    public SpeedDialInsetsListener(int i, int i2) {
        this.paddingTop = i;
        this.paddingBottom = i2;
    }

    @Override
    public final WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat windowInsets) {
        // Adds the system bar insets to the fixed top and bottom padding.
        Insets insets = windowInsets.getInsets(7);
        // With paddingTop 16 and an inset top of 24, the top padding becomes 40. Starting from the
        // stored base, not the current padding, keeps repeated passes from stacking.
        view.setPadding(view.getPaddingLeft(), this.paddingTop + insets.top, view.getPaddingRight(), this.paddingBottom + insets.bottom);
        return windowInsets;
    }
}
