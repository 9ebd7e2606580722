/*
 * Stand-in for AppLovin MAX's native ad assets (the SDK is not served): the placeholder's title,
 * body and call to action.
 */
package com.applovin.mediation.nativeAds;

public final class MaxNativeAd {
    public final String title;
    public final String body;
    public final String callToAction;

    public MaxNativeAd(String title, String body, String callToAction) {
        this.title = title;
        this.body = body;
        this.callToAction = callToAction;
    }
}
