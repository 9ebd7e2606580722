/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: a product of a product details query: its id a and type b.
 */
package com.android.billingclient.api;

public final class m_2 {
    public String a;
    public String b;
}
