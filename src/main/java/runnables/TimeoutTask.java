/*
 * run gives the listener new h_2(-3, "Timeout") and the list from zzca.zzk(). A PurchasesCallback
 * that is still current then clears queryRunning, forwards nothing because -3 is not 0, and passes
 * -3 to scheduleQueryRetry.
 */
package runnables;

import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.c_2;
import com.android.billingclient.api.h_2;
import com.google.android.gms.internal.play_billing.zzca;

/**
 * The timeout of a billing call by kind (5: an owned-purchases query): the listener hears a
 * timed-out result with no purchases.
 */
public final class TimeoutTask implements Runnable {
    public final int kind;
    public final c_2 client;
    public final PurchasesResponseListener listener;

    public TimeoutTask(int kind, c_2 client, PurchasesResponseListener listener) {
        this.kind = kind;
        this.client = client;
        this.listener = listener;
    }

    @Override
    public final void run() {
        listener.onPurchasesResponse(new h_2(-3, "Timeout"), zzca.zzk());
    }
}
