/*
 * Receives MAX native-ad events for one NativeAdLoader and writes the results straight into that
 * loader's public fields. On success it destroys any ad the loader already holds, stores the new
 * ad, view and load time, calls e on the loader's callback and cancels the timeout. On failure it
 * calls f and cancels the timeout.
 */
package app.ads;

import android.view.View;

import com.android.billingclient.api.v_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdView;

public final class NativeAdListener extends MaxNativeAdListener {
    public final NativeAdLoader owner;

    public NativeAdListener(NativeAdLoader owner) {
        this.owner = owner;
    }

    @Override
    public final void onNativeAdLoaded(MaxNativeAdView nativeAdView, MaxAd ad) {
        if (owner.nativeAd != null) {
            // The previous ad is destroyed through the same loader before it is replaced, so the
            // loader holds one native ad at a time.
            owner.nativeLoader.destroy(owner.nativeAd);
        }
        owner.nativeAd = ad;
        owner.nativeAdView = nativeAdView;
        owner.lastLoadTime = System.currentTimeMillis();

        v_2 loadCallback = owner.loadCallback;
        if (loadCallback != null)
            loadCallback.e(owner);
        // The timeout is cancelled only after e has run.
        owner.cancelTimeout();
        try {
            // The layout config is looked up by the loader's placement. A missing entry or view id
            // throws inside the try and is ignored, which leaves the rendered visibility
            // unchanged; otherwise the action button is shown and the action text is removed with
            // GONE.
            kf.AdLayoutConfig conf = (kf.AdLayoutConfig) AdSlotManager.cacheMap.get(owner.placement);
            nativeAdView.findViewById(conf.actionButtonId).setVisibility(View.VISIBLE);
            nativeAdView.findViewById(conf.actionTextId).setVisibility(View.GONE);
        } catch (Exception e) {
        }
    }

    @Override
    public final void onNativeAdLoadFailed(String adUnitId, MaxError error) {
        // Notify that load has error.
        Integer code = null;
        String msg = "null";
        if (error != null) {
            code = error.getCode();
            msg = error.getMessage();
        }
        new StringBuilder().append(msg).append(" ").append(code);
        v_2 loadCallback = owner.loadCallback;
        if (loadCallback != null) {
            // f runs even when error is null; the code and message are only assembled, never
            // passed on.
            loadCallback.f();
        }
        owner.cancelTimeout();
    }

    @Override
    public final void onNativeAdClicked(final MaxAd ad) {
    }
}
