package app.dialogs;

import android.content.DialogInterface;

import functions.Action;

/**
 * Cancel listener that runs its callback whatever the kind.
 */
public final class CallbackCancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;
    public final Action callback;

    public CallbackCancelHandler(int kind, Action callback) {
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
