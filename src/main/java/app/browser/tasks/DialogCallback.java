/*
 * Returns Unit and does nothing else, whatever the kind, so every instance lets a dialog close
 * without further action.
 */
package app.browser.tasks;

import functions.Function0;

import kotlin.Unit;

/**
 * Dialog callbacks by kind. Kinds 0 and 1 are the "no"/"cancel" button and the cancel of a confirm
 * dialog: they do nothing, the dialog just closes.
 */
public final class DialogCallback implements Function0 {
    public final int kind;

    public DialogCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        // kind is never read, so every instance behaves the same.
        return Unit.INSTANCE;
    }
}
