/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: AcknowledgePurchaseResponseListener.
 */
package com.android.billingclient.api;

public interface AcknowledgePurchaseResponseListener {
    void onAcknowledgePurchaseResponse(h_2 result);
}
