/*
 * Pairs a text input layout with its auto-complete field and passes an open or closed flag to the
 * layout's end icon.
 */
package com.google.android.material.textfield;

import android.widget.AutoCompleteTextView;

/**
 * The app's own merged helper (not material code despite the package): the dropdown end icon of
 * a text field with a suggestion popup. h is the field, m the last applied popup state; t(checked)
 * marks the icon open or closed (DispatchRunnable kind 26 applies the popup's current state).
 */
public final class i {
    public final TextInputLayout layout;
    public final AutoCompleteTextView h;
    public boolean m;

    public i(TextInputLayout layout, AutoCompleteTextView field) {
        this.layout = layout;
        this.h = field;
    }

    /**
     * Only the layout's end icon activation changes; the field is left as it is.
     */
    public void t(boolean checked) {
        layout.setEndIconActivated(checked);
    }
}
