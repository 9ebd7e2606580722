/*
 * Click listener that acts only for kind 10, closing a BillingManager's billing dialog; every
 * other kind returns at once.
 */
package androidx.appcompat.app;

import android.app.Dialog;
import android.view.View;

import billing.BillingManager;

/**
 * The app's own merged code: a click listener bound to a target by kind. Kind 10 is the billing
 * dialog's dismiss button: the dialog closes, and a manager made for this one purchase ends. Kind 7,
 * a downloading row's own tap, does nothing (guess: its status icon and menu carry the actions).
 */
public final class c_2 implements View.OnClickListener {
    public final int kind;
    public final Object target;
    public final Object extra;

    public c_2(int kind, Object target) {
        this(kind, target, null);
    }

    public c_2(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        if (kind != 10) {
            return;
        }
        BillingManager manager = (BillingManager) target;
        Dialog dialog = manager.dialog;
        // A null dialog is skipped, so release can still run when finishWhenIdle is set.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Without finishWhenIdle the manager is left as it is, with only its dialog closed.
        if (manager.finishWhenIdle) {
            manager.release();
        }
    }
}
