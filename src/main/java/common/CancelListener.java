/*
 * Reacts to a dialog cancel by releasing the billing manager held as target, when that manager is
 * set to finish.
 */
package common;

import android.content.DialogInterface;

import billing.BillingManager;

/**
 * A dialog cancel listener by kind (2: the billing dialog). Cancelling the billing dialog ends a
 * manager that was made for this one purchase.
 */
public final class CancelListener implements DialogInterface.OnCancelListener {
    public final int kind;
    /**
     * Must be a BillingManager, because onCancel casts it without looking at kind.
     */
    public final Object target;

    public CancelListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        BillingManager manager = (BillingManager) target;
        // A manager without finishWhenIdle set stays alive after the cancel.
        if (manager.finishWhenIdle) {
            manager.release();
        }
    }
}
