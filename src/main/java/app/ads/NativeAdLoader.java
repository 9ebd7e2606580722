/*
 * Loads an AppLovin MAX native ad and renders it as an AdSlot. load keeps one MaxNativeAdLoader
 * per slot, attaches a new NativeAdListener that fills nativeAd and nativeAdView, and starts the
 * inherited timeout. getAdView later binds the stored ad into a fresh view built from the caller's
 * layout config. getPriority ranks by the network that filled the ad, and destroy releases the ad
 * and drops the loader.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.android.billingclient.api.v_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.mediation.nativeAds.MaxNativeAdViewBinder;

import polaris.downloader.browser.activity.BrowserActivity;

public final class NativeAdLoader extends AdSlot implements MaxAdRevenueListener {
    public MaxNativeAdLoader nativeLoader;
    public MaxAd nativeAd;
    public MaxNativeAdView nativeAdView;

    public NativeAdLoader(String adUnitId, String box) {
        super(adUnitId, box);
    }

    @Override
    public final String getAdKey() {
        return "lovin_media";
    }

    @Override
    public final void destroy() {
        // Destroy the loaded native ad
        if (nativeLoader != null && nativeAd != null) {
            // The ad is destroyed through the loader that produced it, so this must run before
            // nativeLoader is cleared.
            nativeLoader.destroy(nativeAd);
        }
        nativeAd = null;
        nativeAdView = null;
        nativeLoader = null;
    }

    @Override
    public final int getPriority() {
        if (nativeAd != null) {
            String com = nativeAd.getNetworkName();
            return AdSlotManager.resolvePriority(com);
        }
        // 6 is the priority while no ad is loaded.
        return 6;
    }

    @Override
    public final View getAdView(BrowserActivity context, kf.AdLayoutConfig conf) {
        // Without a loader or an ad, the last stored view is returned as it is, which may be null.
        if (nativeLoader == null || nativeAd == null) return nativeAdView;
        kf.AdLayoutConfig config = (kf.AdLayoutConfig) AdSlotManager.cacheMap.get(placement);
        // The binder maps each asset to a view id in the conf argument's layout.
        MaxNativeAdViewBinder binder = new MaxNativeAdViewBinder.Builder(conf.layoutId)
                .setTitleTextViewId(conf.titleId)
                .setBodyTextViewId(conf.bodyId)
                .setIconImageViewId(conf.iconId)
                .setMediaContentViewGroupId(conf.mediaContentId)
                .setOptionsContentViewGroupId(conf.optionsContentId)
                .setCallToActionButtonId(conf.actionButtonId)
                .build();
        // Each call builds a new view and overwrites nativeAdView, so an earlier returned view is
        // no longer the one stored in the field.
        nativeAdView = new MaxNativeAdView(null, binder, context);
        nativeLoader.render(nativeAdView, nativeAd);

        nativeAdView.addOnAttachStateChangeListener(new com.google.android.material.search.a_2(3, this));
        try {
            // The action text is set INVISIBLE here, so it keeps its space, unlike GONE in
            // NativeAdListener. A missing id throws inside the try and is ignored.
            nativeAdView.findViewById(conf.actionButtonId).setVisibility(View.VISIBLE);
            nativeAdView.findViewById(conf.actionTextId).setVisibility(View.INVISIBLE);
        } catch (Exception e) {
        }
        return nativeAdView;
    }

    @Override
    public final void load(Context context, v_2 cb) {
        this.loadCallback = cb;
        if (context instanceof Activity) {
            if (nativeLoader == null) {
                // MaxNativeAdLoader needs an Activity. It is created once and reused, while each
                // load attaches a new listener.
                nativeLoader = new MaxNativeAdLoader(adUnitId, (Activity) context);
            }
            nativeLoader.setNativeAdListener(new NativeAdListener(this));
            nativeLoader.loadAd();
            scheduleTimeout();
        } else {
            // A non-Activity context calls f at once, and no timeout is scheduled.
            loadCallback.f();
        }
    }

    @Override
    public final void onAdRevenuePaid(MaxAd maxAd) {
    }
}
