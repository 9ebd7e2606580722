/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: the queryPurchases call run by c_2.g: answers the owned purchases.
 */
package com.android.billingclient.api;

import java.util.concurrent.Callable;

public final class r_2 implements Callable<Object> {
    private final c_2 client;
    private final PurchasesResponseListener listener;

    public r_2(c_2 client, PurchasesResponseListener listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() {
        listener.onPurchasesResponse(new h_2(0, ""), client.ownedPurchases());
        return null;
    }
}
