/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: JSON helpers (a(element) gives the
 * element as an object, or null; a(object, key, fallback) gives the key's string, or fallback),
 * and, constructed, the marker of a native ad with video.
 */
package ads_mobile_sdk;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public final class bw2 {
    public static JsonObject a(JsonElement element) {
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }

    public static String a(JsonObject object, String key, String fallback) {
        JsonElement value = object != null ? object.get(key) : null;
        if (value == null || !value.isJsonPrimitive()) {
            return fallback;
        }
        return value.getAsString();
    }
}
