/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the count of live ads (a) and its last read value (b).
 */
package ads_mobile_sdk;

import java.util.concurrent.atomic.AtomicInteger;

public final class rl1 {
    public static final AtomicInteger a = new AtomicInteger();
    public static volatile int b;

    private rl1() {
    }
}
