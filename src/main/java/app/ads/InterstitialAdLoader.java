/*
 * Wraps an AppLovin MAX interstitial as an AdSlot. load stores the callback, creates the
 * MaxInterstitialAd on first use with this object as its listener, requests an ad and starts the
 * inherited timeout. onAdLoaded records the ad and load time and calls e on the callback, while
 * onAdLoadFailed and onTimeout call f. getPriority ranks by the network that filled the ad, and
 * destroy detaches the listener and clears the load state, so a later load builds a fresh ad
 * object.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.android.billingclient.api.v_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.sdk.AppLovinSdk;

import java.util.Objects;

public final class InterstitialAdLoader extends AdSlot implements MaxAdListener {
    public MaxInterstitialAd interstitial;
    public MaxAd loadedAd;
    /**
     * Not assigned in this class, so show mutes the SDK only when some other code has set it.
     */
    public Context context;

    public InterstitialAdLoader(String adUnitId, String box) {
        super(adUnitId, box);
    }

    @Override
    public final String getAdKey() {
        return "lovin_media_interstitial";
    }

    @Override
    public final void destroy() {
        // The timeout is cancelled first so onTimeout cannot call f on the callback after the slot
        // is torn down.
        cancelTimeout();
        if (interstitial != null) {
            // The listener is detached before destroy so a late SDK callback cannot reach this
            // object.
            interstitial.setListener(null);
            interstitial.destroy();
            interstitial = null;
        }
        loadedAd = null;
        this.loadCallback = null;
    }

    @Override
    public final int getPriority() {
        if (loadedAd != null) {
            String com = loadedAd.getNetworkName();
            return AdSlotManager.resolvePriority(com);
        }
        // 6 is the priority while nothing is loaded.
        return 6;
    }

    @Override
    public final void load(Context context, v_2 cb) {
        Log.e("fuseAdLoader", "load interstitialAd applovin:  " + cb + "  " + (!(context instanceof Activity)) + "   " + interstitial);
        this.loadCallback = cb;
        // A non-Activity context calls f at once, without creating an ad or scheduling a timeout.
        if (!(context instanceof Activity)) {
            cb.f();
            return;
        }
        if (interstitial == null) {
            // The ad object is reused across loads and is given the application context, not the
            // Activity.
            interstitial = new MaxInterstitialAd(adUnitId, context.getApplicationContext());
            interstitial.setListener(this);
        }
        interstitial.loadAd();
        // onAdLoaded and onAdLoadFailed both cancel this timeout.
        scheduleTimeout();
    }

    @Override
    public final void onTimeout() {
        if (loadCallback != null)
            loadCallback.f();
    }

    @Override
    public final void show(Activity activity, String placement) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        // Both an unusable activity and an ad that is not ready make show a silent no-op, and
        // showCount rises only past these checks.
        if (interstitial == null || !interstitial.isReady()) {
            return;
        }
        showCount++;
        if (context != null) {
            AppLovinSdk.getInstance(context).getSettings().setMuted(true);
        }
        if (interstitial.isReady())
            interstitial.showAd(placement, activity);
    }

    @Override
    public final void onAdLoaded(MaxAd ad) {
        loadedAd = ad;
        lastLoadTime = System.currentTimeMillis();
        // e receives this loader, so the caller can later call show or getPriority on it.
        if (loadCallback != null) loadCallback.e(this);
        lastLoadTime = System.currentTimeMillis();
        cancelTimeout();
        Log.e("fuseAdLoader", "load interstitialAd applovin loaded");
    }

    @Override
    public final void onAdDisplayed(MaxAd ad) {
    }

    @Override
    public final void onAdClicked(MaxAd ad) {
    }

    @Override
    public final void onAdLoadFailed(String s, MaxError maxError) {
        if (loadCallback != null) {
            Objects.toString(maxError);
            loadCallback.f();
        }
        // The code and message are only logged, because f has already been called above.
        Integer code = maxError.getCode();
        String msg = maxError.getMessage() + " " + code;
        Log.e("fuseAdLoader", "load interstitialAd applovin postAdLoadFail:  " + msg);
        cancelTimeout();
        Log.e("fuseAdLoader", "load interstitialAd applovin loaded failed");
    }
}
