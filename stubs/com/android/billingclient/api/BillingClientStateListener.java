/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: BillingClientStateListener.
 */
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(h_2 result);

    void onBillingServiceDisconnected();
}
