/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: a one-time purchase offer: formatted price a, price in micros b, currency c,
 * offer token d, purchase option id e (null for the base offer), full price in micros g (null
 * when not discounted).
 */
package com.android.billingclient.api;

public final class i {
    public final String a;
    public final long b;
    public final String c;
    public final String d;
    public final String e;
    public final Long g;

    public i(String formattedPrice, long priceMicros, String currency, String offerToken, String purchaseOptionId,
            Long fullPriceMicros) {
        this.a = formattedPrice;
        this.b = priceMicros;
        this.c = currency;
        this.d = offerToken;
        this.e = purchaseOptionId;
        this.g = fullPriceMicros;
    }
}
