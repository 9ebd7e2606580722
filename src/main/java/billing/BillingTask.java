/*
 * Runs one billing step, picked by type, against a BillingManager's fields. Types 0 and 2 are the
 * posted retry entries: they clear their scheduled flag and re-enter acknowledgePurchase or
 * queryPurchases. Type 1 sends the acknowledgement for pendingToken. Types 3 and 4 query "adfree"
 * product details into ProductDetailsCallback types 1 and 0. The default type fetches purchases
 * with a 30-second timeout.
 */
package billing;

import acknowledge.AcknowledgeCallback;

import android.util.Log;

import com.android.billingclient.api.a_2;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.android.billingclient.api.r_2;
import com.google.android.gms.internal.play_billing.zzca;
import com.google.android.gms.internal.play_billing.zzjs;

import app.browser.tasks.TaggedWrapper;

import purchases.PurchasesCallback;

import runnables.TimeoutTask;

public final class BillingTask implements Runnable {
    public final int type;
    public final BillingManager manager;

    public BillingTask(BillingManager billingManager, int type) {
        this.type = type;
        this.manager = billingManager;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                BillingManager billingManager2 = this.manager;
                // Must be cleared first, because acknowledgePurchase returns early while
                // ackRetryScheduled is true.
                billingManager2.ackRetryScheduled = false;
                billingManager2.acknowledgePurchase();
                break;
            case 1:
                BillingManager billingManager3 = this.manager;
                // Cleared on entry because the queued step has now started, even if the checks
                // below skip the call.
                billingManager3.ackInFlight = false;
                if (!billingManager3.released && billingManager3.hasPendingAck && billingManager3.pendingToken != null) {
                    // A fresh sequence number goes to AcknowledgeCallback; ackInProgress stays
                    // true until something resets it, which blocks new attempts.
                    long sequence = billingManager3.ackSequence + 1;
                    billingManager3.ackSequence = sequence;
                    try {
                        String token = billingManager3.pendingToken;
                        a_2 acknowledgeParams = new a_2();
                        acknowledgeParams.a = token;
                        billingManager3.ackInProgress = true;
                        billingManager3.billingClient.a(acknowledgeParams, new AcknowledgeCallback(sequence, billingManager3, token));
                        break;
                    } catch (RuntimeException e) {
                        // The failure is handled only if no reset or newer attempt has bumped the
                        // sequence. It is treated as code 6 so that the backoff applies, and the
                        // token is skipped only if no retry can be scheduled.
                        if (sequence == billingManager3.ackSequence) {
                            billingManager3.ackInProgress = false;
                            Log.e("BillingManager", "acknowledgePurchase failed", e);
                            billingManager3.ackInFlight = false;
                            if (!billingManager3.scheduleAckRetry(6)) {
                                billingManager3.acknowledgeNext();
                                break;
                            }
                        }
                    }
                }
                break;
            case 2:
                BillingManager billingManager4 = this.manager;
                billingManager4.queryRetryScheduled = false;
                billingManager4.queryPurchases();
                break;
            case 3:
                BillingManager billingManager5 = this.manager;
                if (!billingManager5.released) {
                    c_2 billingClient3 = billingManager5.billingClient;
                    // Repeats the readiness test rather than going through runWhenConnected, so
                    // nothing is queued or connected when the client is not ready.
                    if (billingClient3 != null && (billingClient3.z ? true : billingClient3.F())) {
                        billingClient3.d(BillingManager.buildInAppQueryParams(), new ProductDetailsCallback(billingManager5, 1));
                    }
                }
                break;
            case 4:
                BillingManager billingManager6 = this.manager;
                billingManager6.getClass();
                TaggedWrapper taggedWrapper = BillingManager.buildInAppQueryParams();
                ProductDetailsCallback productDetailsCallback = new ProductDetailsCallback(billingManager6, 0);
                // Calls d without a readiness check; this relies on having been queued through
                // runWhenConnected.
                billingManager6.billingClient.d(taggedWrapper, productDetailsCallback);
                break;
            default:
                BillingManager billingManager7 = this.manager;
                billingManager7.queryPending = false;
                if (!billingManager7.released && billingManager7.queryRequested) {
                    try {
                        // Each attempt gets a new querySequence, handed to PurchasesCallback
                        // together with the listener.
                        long querySequence = billingManager7.querySequence + 1;
                        billingManager7.querySequence = querySequence;
                        billingManager7.queryRunning = true;
                        c_2 billingClient = billingManager7.billingClient;
                        PurchasesCallback onPurchasesResponseListener = new PurchasesCallback(billingManager7, querySequence);
                        billingClient.getClass();
                        // When c_2.g returns null, k()'s result is passed to t(9, ...) and the
                        // listener is still called inline with zzca.zzk(), so the query path
                        // always gets a response.
                        if (c_2.g(new r_2(billingClient, onPurchasesResponseListener), 30000L,
                                new TimeoutTask(5, billingClient, onPurchasesResponseListener), billingClient.h(),
                                billingClient.f()) == null) {
                            h_2 result = billingClient.k();
                            billingClient.t(9, result, zzjs.MISSING_RESULT_FROM_EXECUTE_ASYNC);
                            onPurchasesResponseListener.onPurchasesResponse(result, zzca.zzk());
                            break;
                        }
                    } catch (RuntimeException e) {
                        // A thrown exception counts as code 6, so it is retried with backoff
                        // rather than dropped.
                        billingManager7.queryRunning = false;
                        Log.e("BillingManager", "queryPurchasesAsync failed", e);
                        billingManager7.scheduleQueryRetry(6);
                    }
                }
                break;
        }
    }

}
