package app.speeddial;

import android.view.View;

import o0.c_2;

import w0.t1_2;
import w0.y_2;

public final class SpeedDialInsetsListener implements y_2 {
    public final int paddingTop;
    public final int paddingBottom;

    public SpeedDialInsetsListener(int i, int i2) {
        this.paddingTop = i;
        this.paddingBottom = i2;
    }

    @Override
    public final t1_2 i(View view, t1_2 windowInsets) {
        // Adds the system bar insets to the fixed top and bottom padding.
        c_2 insets = windowInsets.a.f(7);
        // Padding is rebuilt from the constructor values on each dispatch, so it never
        // accumulates. For example, 16 + 24 gives 40.
        view.setPadding(view.getPaddingLeft(), this.paddingTop + insets.b, view.getPaddingRight(), this.paddingBottom + insets.d);
        return windowInsets;
    }
}
