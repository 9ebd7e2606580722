/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the cache of the hashed device id (g) (misc.SharedHelper).
 */
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicReference;

public final class ax0 {
    public static final AtomicReference<Object> g = new AtomicReference<>();

    private ax0() {
    }
}
