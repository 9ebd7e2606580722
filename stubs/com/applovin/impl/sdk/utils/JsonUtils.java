/*
 * Stand-in for the AppLovin SDK's JSON helpers (the SDK is not served): only what the app's code
 * calls.
 */
package com.applovin.impl.sdk.utils;

import org.json.JSONArray;
import org.json.JSONObject;

public final class JsonUtils {
    private JsonUtils() {
    }

    public static JSONArray getJSONArray(JSONObject jsonObject, String key, JSONArray fallback) {
        if (jsonObject == null) {
            return fallback;
        }
        JSONArray value = jsonObject.optJSONArray(key);
        return value != null ? value : fallback;
    }
}
