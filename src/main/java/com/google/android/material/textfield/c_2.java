/*
 * Wraps a TextInputLayout so callers can toggle its end icon's visibility with one call.
 */
package com.google.android.material.textfield;

/**
 * The app's own merged helper (not material code despite the package): the clear-text end icon of
 * a text field. t(show) shows or hides the icon (DispatchRunnable kind 25 shows it).
 */
public final class c_2 {
    public final TextInputLayout layout;

    public c_2(TextInputLayout layout) {
        this.layout = layout;
    }

    public void t(boolean show) {
        // Only visibility changes; the icon's mode and click action stay as the layout set them.
        layout.setEndIconVisible(show);
    }
}
