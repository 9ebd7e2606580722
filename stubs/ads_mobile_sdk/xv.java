/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad response read from the
 * server's JSON (durations as kotlin.time.Duration raw values).
 */
package ads_mobile_sdk;

import com.google.gson.JsonObject;

import java.util.ArrayList;

public final class xv {
    public final String a, b, c, d;
    public final JsonObject e, f;
    public final bq g;
    public final String h;
    public final JsonObject i;
    public final boolean j;
    public final long k;
    public final int l;
    public final ArrayList m;
    public final long n, o;
    public final int p;
    public final JsonObject q;
    public final String r;
    public final boolean s;
    public final JsonObject t;
    public final boolean u;

    public xv(String replacementKey, String requestPostBody, String requestUrl, String responseBody, JsonObject responseHeaders,
              JsonObject biddingData, bq publicError, String gwsQueryId, JsonObject inspectorExtras, boolean isIdless, long latency,
              int maxParallelRenderers, ArrayList noFillUrls, long refreshInterval, long refreshLoadDelay, int responseCode,
              JsonObject responseInfoExtras, String analyticsEventId, boolean isPersistentAdEnabled, JsonObject throttleConfiguration,
              boolean isCrossProcessAdEnabled) {
        a = replacementKey; b = requestPostBody; c = requestUrl; d = responseBody; e = responseHeaders; f = biddingData;
        g = publicError; h = gwsQueryId; i = inspectorExtras; j = isIdless; k = latency; l = maxParallelRenderers;
        m = noFillUrls; n = refreshInterval; o = refreshLoadDelay; p = responseCode; q = responseInfoExtras;
        r = analyticsEventId; s = isPersistentAdEnabled; t = throttleConfiguration; u = isCrossProcessAdEnabled;
    }
}
