/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: ProductDetailsParams of a billing flow: the product details a and the offer
 * token b.
 */
package com.android.billingclient.api;

public final class e_2 {
    public final j_2 a;
    public final String b;

    public e_2(j_2 productDetails, String offerToken) {
        this.a = productDetails;
        this.b = offerToken;
    }
}
