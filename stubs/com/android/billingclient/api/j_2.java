/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: ProductDetails: product id c, type, its JSON b_4 and one-time offers i (a() is
 * the first).
 */
package com.android.billingclient.api;

import java.util.List;

import org.json.JSONObject;

public final class j_2 {
    public final String c;
    public final String d;
    public final JSONObject b_4;
    public final List i;

    public j_2(String productId, String productType, JSONObject json, List offers) {
        this.c = productId;
        this.d = productType;
        this.b_4 = json;
        this.i = offers;
    }

    public i a() {
        return i == null || i.isEmpty() ? null : (i) i.get(0);
    }
}
