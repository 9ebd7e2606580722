/*
 * Stand-in for AppLovin MAX's native ad view (the SDK is not served): inflates the binder's layout
 * into itself; MaxNativeAdLoader.render fills the asset views.
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

public final class MaxNativeAdView extends FrameLayout {
    public final MaxNativeAdViewBinder binder;

    public MaxNativeAdView(MaxNativeAd ad, MaxNativeAdViewBinder binder, Context context) {
        super(context);
        this.binder = binder;
        LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
    }

    /** The posted relayout after the ad's views were filled (DispatchRunnable kind 19). */
    public static void c(MaxNativeAdView view) {
        view.requestLayout();
    }
}
