/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: ProductDetailsResponseListener; the result list comes as the
 * app's query result holder (app.misc.DelegatingHandler, kind 4).
 */
package com.android.billingclient.api;

import app.misc.DelegatingHandler;

public interface ProductDetailsResponseListener {
    void onProductDetailsResponse(h_2 result, DelegatingHandler productDetailsList);
}
