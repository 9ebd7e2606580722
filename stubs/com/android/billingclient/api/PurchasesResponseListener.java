/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: PurchasesResponseListener.
 */
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesResponseListener {
    void onPurchasesResponse(h_2 result, List purchases);
}
