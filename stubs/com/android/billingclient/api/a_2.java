/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: AcknowledgePurchaseParams (purchase token a).
 */
package com.android.billingclient.api;

public final class a_2 {
    public String a;
}
