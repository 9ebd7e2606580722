/*
 * Stand-in for the Play Billing library (the version whose API the app calls is not served),
 * under the name the app's code calls: a Purchase, read from its JSON (c).
 */
package com.android.billingclient.api;

import org.json.JSONException;
import org.json.JSONObject;

public final class l_2 {
    public final String a;
    public final JSONObject c;

    public l_2(String json) throws JSONException {
        this.a = json;
        this.c = new JSONObject(json);
    }
}
