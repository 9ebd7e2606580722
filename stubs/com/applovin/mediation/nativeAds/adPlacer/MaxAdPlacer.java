/*
 * Stand-in for AppLovin MAX's native ad placer (the SDK is not served), under the name
 * app.dispatch.DispatchRunnable kind 20 calls: c(placer) is the posted refresh, which tells the
 * placer's listener that the placed ads changed.
 */
package com.applovin.mediation.nativeAds.adPlacer;

public class MaxAdPlacer {
    private final Runnable onAdsChanged;

    public MaxAdPlacer(Runnable onAdsChanged) {
        this.onAdsChanged = onAdsChanged;
    }

    public static void c(MaxAdPlacer placer) {
        if (placer.onAdsChanged != null) {
            placer.onAdsChanged.run();
        }
    }
}
