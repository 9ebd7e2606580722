/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: BillingClient.Builder: pending purchases params a, purchases listener c, and d
 * (automatic service reconnection); a() picks the client kind.
 */
package com.android.billingclient.api;

import android.content.Context;

public final class b_2 {
    public final Context b;
    public Object a;
    public PurchasesUpdatedListener c;
    public boolean d;

    public b_2(Context context) {
        this.b = context;
    }

    /** Whether the client reconnects by itself (the y_2 kind). */
    public boolean a() {
        return d;
    }
}
