/*
 * Stand-in for the Google Mobile Ads SDK's touch signal settings and signal engine (the SDK is not
 * served): the collector checks that they are there before it reports a touch event; as an engine
 * (CallableTask kind 2) b is its signal sources and a adds the engine's own signals (none here).
 */
package ads_mobile_sdk;

import java.util.Map;

public final class dj0 {
    public final ia3 b = new ia3();

    public void a(Map map) {
    }
}
