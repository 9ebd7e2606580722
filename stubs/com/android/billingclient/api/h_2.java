/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: a BillingResult (response code a, debug message c).
 */
package com.android.billingclient.api;

public final class h_2 {
    public final int a;
    public final String c;

    public h_2(int responseCode, String debugMessage) {
        this.a = responseCode;
        this.c = debugMessage;
    }
}
