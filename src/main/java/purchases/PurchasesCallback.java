/*
 * Matches each answer to the query that asked for it by sequence number. It passes the owned
 * purchases to BillingManager.onPurchase and then leaves the retry decision to the manager, given
 * result.a.
 */
package purchases;

import java.util.List;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.l_2;

import billing.BillingManager;

/**
 * The answer to one owned-purchases query. An answer to an older query is dropped. Each owned
 * purchase goes through onPurchase; then a transient failure is retried and anything else ends the
 * query.
 */
public final class PurchasesCallback implements PurchasesResponseListener {
    public final BillingManager manager;
    public final long sequence;

    public PurchasesCallback(BillingManager manager, long sequence) {
        this.manager = manager;
        this.sequence = sequence;
    }

    @Override
    public final void onPurchasesResponse(h_2 result, List purchases) {
        BillingManager manager = this.manager;
        // A released manager, or a newer query that moved querySequence on, makes this answer
        // stale. It then changes nothing, not even queryRunning.
        if (manager.released || sequence != manager.querySequence) {
            return;
        }
        manager.queryRunning = false;
        // Purchases are passed on only when result.a is 0 and a list came back. scheduleQueryRetry
        // is called in every case that gets this far.
        if (result.a == 0 && purchases != null) {
            for (Object purchase : purchases) {
                manager.onPurchase((l_2) purchase);
            }
        }
        manager.scheduleQueryRetry(result.a);
    }
}
