/*
 * Receives the billing client's connection callbacks. A failure reports its code to the manager; a
 * success runs the callbacks queued while connecting.
 */
package connection;

import java.util.ArrayList;

import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.h_2;

import billing.BillingManager;

/**
 * The billing connection's state, by kind (4: a BillingManager's connection). Once set up, the
 * tasks queued while connecting run; a failed set-up or a lost connection ends them as an error.
 */
public final class BillingConnectionListener implements BillingClientStateListener {
    public final int kind;
    public final BillingManager manager;

    public BillingConnectionListener(int kind, BillingManager manager) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onBillingSetupFinished(h_2 result) {
        BillingManager manager = this.manager;
        // Any non-zero response code counts as a failure, and that code is passed on unchanged.
        if (result.a != 0) {
            BillingManager.handleError(manager, result.a);
            return;
        }
        ArrayList tasks;
        // Under the list's lock, the flags are cleared and the list is copied and then emptied, so
        // tasks queued after this point are neither lost nor run twice.
        synchronized (manager.pendingCallbacks) {
            manager.connectPending = false;
            manager.errorPending = false;
            tasks = new ArrayList(manager.pendingCallbacks);
            manager.pendingCallbacks.clear();
        }
        // Runs outside the lock and in queue order, so a task may queue more work without blocking
        // on pendingCallbacks.
        for (Object task : tasks) {
            ((Runnable) task).run();
        }
    }

    @Override
    public final void onBillingServiceDisconnected() {
        // A lost service is reported with code -1.
        BillingManager.handleError(manager, -1);
    }
}
