/*
 * Checks two billing rules directly on BillingManager: which purchases count as the ad-free
 * product, and how failed acknowledge and purchase-query calls are retried. Purchases are built
 * from JSON strings. Retry timing is measured by idling Robolectric's main looper to one
 * millisecond before each delay and then to the delay itself.
 */
package polaris.downloader.billing;

import android.os.Looper;

import com.android.billingclient.api.h_2;
import com.android.billingclient.api.l_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Collections;

import billing.BillingManager;
import com.android.billingclient.api.c_2;
import purchases.PurchasesCallback;
import polaris.downloader.BrowserApp;
import polaris.downloader.MainActivity;
import polaris.downloader.ads.AdsStart;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The purchase check and the acknowledge retries the purchase jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BillingRulesTest {

    /**
     * Keeps each case on one line, and the throws clause lets any checked exception from the l_2
     * constructor fail the test.
     */
    private static l_2 purchase(String json) throws Exception {
        return new l_2(json);
    }

    @Test
    public void onlyAnAdFreePurchaseThatIsNotPendingCounts() throws Exception {
        // A single productId of adfree counts, and so does adfree anywhere in a productIds list,
        // even with no purchaseState given.
        assertTrue(BillingManager.isAdFreePurchase(purchase("{\"productId\":\"adfree\",\"purchaseState\":1}")));
        assertTrue(BillingManager.isAdFreePurchase(purchase("{\"productIds\":[\"other\",\"adfree\"]}")));
        // purchaseState 4, the pending case the test name refers to, is rejected, as are other
        // products and a null purchase.
        assertFalse(BillingManager.isAdFreePurchase(purchase("{\"productId\":\"adfree\",\"purchaseState\":4}")));
        assertFalse(BillingManager.isAdFreePurchase(purchase("{\"productId\":\"other\"}")));
        assertFalse(BillingManager.isAdFreePurchase(null));
    }

    @Test
    public void aPendingPurchaseReportedByTheStoreLeavesAdsOn() throws Exception {
        AdsStart.newProcess();
        MainActivity main = AdsStart.start();

        // The update arrives through onPurchasesUpdated, as a store reply would, yet the pending
        // state keeps ads on.
        main.billingManager.onPurchasesUpdated(new h_2(0, ""), Collections.singletonList(
                purchase("{\"productId\":\"adfree\",\"purchaseState\":4,\"purchaseToken\":\"t\"}")));

        assertFalse(BrowserApp.instance.isAdFree());
    }

    @Test
    public void onlyTransientAcknowledgeFailuresAreRetriedWithGrowingDelays() {
        AdsStart.newProcess();
        BillingManager manager = AdsStart.start().billingManager;
        // A pending acknowledge is set up by hand, since no real acknowledge has failed here.
        manager.hasPendingAck = true;
        manager.pendingToken = "token";

        // Codes 8 and 1 are refused, and only code 6 schedules a retry.
        assertFalse(manager.scheduleAckRetry(8));
        assertFalse(manager.scheduleAckRetry(1));
        // The delays double from 1 s to 16 s and then jump to 300 s for the sixth round. Each
        // retry is still scheduled 1 ms early and has fired exactly on time.
        long[] delays = {1000, 2000, 4000, 8000, 16000, 300000};
        for (long delay : delays) {
            assertTrue(manager.scheduleAckRetry(6));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(delay - 1));
            assertTrue(manager.ackRetryScheduled);
            // A call already in flight holds the retried acknowledge back, so only its timing shows.
            manager.ackInFlight = true;
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertFalse(manager.ackRetryScheduled);
            manager.ackInFlight = false;
        }
        assertEquals(5, manager.ackRetries);
    }

    @Test
    public void aTransientQueryFailureIsRetriedAfterASecondAndOthersEndTheQuery() {
        AdsStart.newProcess();
        BillingManager manager = AdsStart.start().billingManager;
        c_2.setOwnedPurchase("adfree", "token-late", true);

        // Permanent failure (3, billing unavailable): the query ends, nothing is retried.
        manager.queryRequested = true;
        // The callback gets the manager's current querySequence and a null purchase list with code
        // 3.
        new PurchasesCallback(manager, manager.querySequence).onPurchasesResponse(new h_2(3, ""), null);
        assertFalse(manager.queryRequested);
        // Transient failure (6): asked again after 1 s, and the answer restores the purchase.
        manager.queryRequested = true;
        new PurchasesCallback(manager, manager.querySequence).onPurchasesResponse(new h_2(6, ""), null);
        // At 999 ms the retry has not run. One more millisecond fires it, and settling lets its
        // answer restore the owned purchase registered above.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(999));
        assertFalse(BrowserApp.instance.isAdFree());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        AdsStart.settle();
        assertTrue(BrowserApp.instance.isAdFree());
    }
}
