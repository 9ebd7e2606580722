/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: the billing client that reconnects by itself; it behaves as c_2.
 */
package com.android.billingclient.api;

import android.content.Context;

public final class y_2 extends c_2 {
    public y_2(Object pendingPurchasesParams, Context context, PurchasesUpdatedListener listener, b_2 builder) {
        super(pendingPurchasesParams, context, listener, builder);
    }

    public y_2(Object pendingPurchasesParams, Context context, b_2 builder) {
        super(pendingPurchasesParams, context, builder);
    }
}
