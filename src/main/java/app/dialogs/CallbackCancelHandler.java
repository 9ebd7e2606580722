/*
 * Runs the stored callback when a dialog is cancelled, for example by the back button or a tap
 * outside. DialogHelper sets kind to 0, 1 or 2, but every branch of the switch does the same
 * thing, so kind does not change the result.
 */
package app.dialogs;

import android.content.DialogInterface;

import functions.Function0;

public final class CallbackCancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Function0 callback;

    public CallbackCancelHandler(int kind, Function0 callback) {
        this.kind = kind;
        this.callback = callback;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        switch (kind) {
            case 0: {
                callback.invoke();
                break;
            }
            case 1: {
                callback.invoke();
                break;
            }
            default: {
                callback.invoke();
                break;
            }
        }
    }
}
