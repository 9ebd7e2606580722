/*
 * Stand-in for AppLovin MAX's interstitial (the SDK is not served). loadAd loads a placeholder ad
 * without network and reports it on the main thread; showAd reports the ad displayed and then
 * hidden (dismissed) through the listener, and the ad is used up.
 */
package com.applovin.mediation.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

public final class MaxInterstitialAd {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxAdListener listener;
    private MaxAd ad;
    private boolean destroyed;

    public MaxInterstitialAd(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never requests an ad over the network or calls onAdLoadFailed, unlike MAX, whose loads can
     * fail.
     */
    public void loadAd() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (destroyed) {
                    return;
                }
                ad = new PlaceholderAd();
                if (listener != null) {
                    listener.onAdLoaded(ad);
                }
            }
        });
    }

    public boolean isReady() {
        return !destroyed && ad != null;
    }

    /**
     * Shows nothing and ignores placement and activity, unlike MAX, which opens a full-screen ad.
     */
    public void showAd(String placement, Activity activity) {
        final MaxAd shown = ad;
        if (shown == null) {
            return;
        }
        ad = null;
        if (listener != null) {
            listener.onAdDisplayed(shown);
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onAdHidden(shown);
                }
            }
        });
    }

    public void destroy() {
        destroyed = true;
        ad = null;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    static final class PlaceholderAd implements MaxAd {
        @Override
        public String getNetworkName() {
            return "placeholder";
        }
    }
}
