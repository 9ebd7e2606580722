/*
 * Stand-in for an AppLovin SDK internal (the SDK is not served), under the name the app's code
 * calls: a JSON response, read by key with a fallback.
 */
package com.applovin.impl;

import org.json.JSONObject;

public class m5 {
    public final JSONObject json;

    public m5(JSONObject json) {
        this.json = json;
    }

    public JSONObject a(String key, JSONObject fallback) {
        JSONObject value = json != null ? json.optJSONObject(key) : null;
        return value != null ? value : fallback;
    }
}
