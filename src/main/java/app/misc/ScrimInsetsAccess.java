/*
 * Reads a ScrimInsetsFrameLayout's private scrim and insets fields by name at construction, writes
 * the insets back, and calls its private onInsetsChanged. b starts as the layout's own Rect
 * object, so editing it in place reaches the layout at once; assigning a new Rect reaches the
 * layout only through e.
 */
package app.misc;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.core.view.WindowInsetsCompat;

import com.google.android.material.internal.ScrimInsetsFrameLayout;

/**
 * A material ScrimInsetsFrameLayout as its window insets listener (DelegatingHandler kind 8)
 * reads and sets it, taken at the moment of the call: a is its scrim (insetForeground), b its
 * insets Rect; e(insets) gives b back to the layout and calls its onInsetsChanged.
 */
final class ScrimInsetsAccess {
    final ScrimInsetsFrameLayout layout;
    final Drawable a;
    Rect b;

    ScrimInsetsAccess(ScrimInsetsFrameLayout layout) {
        this.layout = layout;
        a = (Drawable) LibraryAccess.get(layout, ScrimInsetsFrameLayout.class, "insetForeground");
        b = (Rect) LibraryAccess.get(layout, ScrimInsetsFrameLayout.class, "insets");
    }

    void e(WindowInsetsCompat insets) {
        // The insets go back before onInsetsChanged runs, so the layout reacts to the new ones.
        LibraryAccess.set(layout, ScrimInsetsFrameLayout.class, "insets", b);
        LibraryAccess.call(layout, ScrimInsetsFrameLayout.class, "onInsetsChanged", WindowInsetsCompat.class, insets);
    }

    void setWillNotDraw(boolean willNotDraw) {
        layout.setWillNotDraw(willNotDraw);
    }

    void postInvalidateOnAnimation() {
        layout.postInvalidateOnAnimation();
    }
}
