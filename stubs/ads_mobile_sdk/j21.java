/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an HTTP response of its network stack
 * (status code a, reason phrase b, headers c, body d).
 */
package ads_mobile_sdk;

import java.util.Map;

public final class j21 {
    public final int a;
    public final String b;
    public final Map c;
    public final gv2 d;

    public j21(int code, String reason, Map headers, gv2 body) {
        a = code; b = reason; c = headers; d = body;
    }
}
