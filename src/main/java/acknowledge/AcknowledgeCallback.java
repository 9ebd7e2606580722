/*
 * Feeds the billing library's answer to one acknowledge request back into BillingManager. It reads
 * and updates the manager's shared fields, released, ackSequence, pendingToken and ackInProgress,
 * so that only the request still in flight can move the queue.
 */
package acknowledge;

import com.android.billingclient.api.AcknowledgePurchaseResponseListener;
import com.android.billingclient.api.h_2;

import billing.BillingManager;

/**
 * The answer to one acknowledge call. An answer to an older call (sequence moved on) is dropped.
 * Success moves on to the next queued token; a transient failure is retried later, any other
 * failure gives up on the token and moves on.
 */
public final class AcknowledgeCallback implements AcknowledgePurchaseResponseListener {
    public final long sequence;
    public final BillingManager manager;
    public final String token;

    public AcknowledgeCallback(long sequence, BillingManager manager, String token) {
        this.sequence = sequence;
        this.manager = manager;
        this.token = token;
    }

    @Override
    public final void onAcknowledgePurchaseResponse(h_2 result) {
        BillingManager manager = this.manager;
        // All three checks must pass. A released manager, a sequence that has moved on, or a
        // different pending token means the answer is for a request that no longer counts.
        if (manager.released || sequence != manager.ackSequence || !token.equals(manager.pendingToken)) {
            return;
        }
        manager.ackInProgress = false;
        // A code of 0 goes straight to acknowledgeNext without calling scheduleAckRetry. A nonzero
        // code calls acknowledgeNext only when scheduleAckRetry returns false.
        if (result.a == 0 || !manager.scheduleAckRetry(result.a)) {
            manager.acknowledgeNext();
        }
    }
}
