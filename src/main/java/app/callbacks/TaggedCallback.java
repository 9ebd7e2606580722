/*
 * Handles an ad load result for an InterstitialAd slot, and both outcomes first cancel the slot's
 * load timeout. On success the slot keeps the ad, routes its events through a TaggedWrapper of
 * kind 18 and records the load time, then notifies loadCallback. On failure only loadCallback is
 * notified.
 */
package app.callbacks;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

import app.ads.InterstitialAd;
import app.ads.OwnerAdEventListener;
import app.browser.tasks.TaggedWrapper;
import y6.p_2;

/**
 * A callback bound to a target by kind. Kind 17 is the load callback of a rewarded
 * InterstitialAd: the loaded ad is kept with its event listener and the load reported; a failed
 * load is reported as a failure.
 */
public final class TaggedCallback implements AdLoadCallback {
    public final int kind;
    public final Object target;

    public TaggedCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAdLoaded(Object ad) {
        InterstitialAd slot = (InterstitialAd) target;
        slot.cancelTimeout();
        slot.ad = ad;
        ((g7.b_2) ad).setAdEventCallback(new OwnerAdEventListener(new TaggedWrapper(18, slot)));
        // Set before loadCallback runs, so the callback sees the fresh load time.
        slot.lastLoadTime = System.currentTimeMillis();
        // With no callback set, the loaded ad is kept without any report.
        if (slot.loadCallback != null) {
            slot.loadCallback.e(slot);
        }
    }

    @Override
    public final void onAdFailedToLoad(p_2 error) {
        InterstitialAd slot = (InterstitialAd) target;
        slot.cancelTimeout();
        if (slot.loadCallback != null) {
            slot.loadCallback.f();
        }
    }
}
