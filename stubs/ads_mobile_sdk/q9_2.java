/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the price type of an ad's price, numbered
 * in declaration order; c maps each number to its value, b is the number lookup.
 */
package ads_mobile_sdk;

import java.util.HashMap;
import java.util.Map;

import app.crypto.SdkAdapter;

public enum q9_2 {
    UNKNOWN,
    CPM,
    CPC,
    ONE_PIXEL;

    public static final Map c = new HashMap();
    public static final SdkAdapter b = new SdkAdapter(0);

    static {
        for (q9_2 value : values()) {
            c.put(value.ordinal(), value);
        }
    }
}
