/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: ProductDetailsResponseListener; the result comes as a
 * QueryProductDetailsResult.
 */
package com.android.billingclient.api;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(h_2 result, QueryProductDetailsResult productDetailsList);
}
