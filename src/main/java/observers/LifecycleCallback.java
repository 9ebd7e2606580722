/*
 * A lifecycle observer that releases the BillingManager held as target when its owner is
 * destroyed.
 */
package observers;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import billing.BillingManager;

/**
 * A lifecycle observer by kind (1: a BillingManager's screen). When the screen goes, the billing
 * manager is released and its connection ended.
 */
public final class LifecycleCallback implements DefaultLifecycleObserver {
    public final int kind;
    public final Object target;

    public LifecycleCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Only onDestroy is overridden, so the other events use DefaultLifecycleObserver's empty
     * defaults; a target that is not a BillingManager throws ClassCastException.
     */
    @Override
    public final void onDestroy(LifecycleOwner owner) {
        ((BillingManager) target).release();
    }
}
