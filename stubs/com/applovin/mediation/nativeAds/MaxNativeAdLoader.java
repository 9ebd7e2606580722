/*
 * Stand-in for AppLovin MAX's native ad loader (the SDK is not served). loadAd loads a placeholder
 * native ad (a word for each text and a solid icon) without network and reports it on the main
 * thread; render puts its assets into the view's binder ids. Test hook: while answering is false,
 * a load gets no answer at all (a network that never replies).
 */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.applovin.mediation.MaxAd;

public final class MaxNativeAdLoader {
    private final String adUnitId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MaxNativeAdListener listener;
    public static volatile boolean answering = true;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    /**
     * Never requests an ad over the network or calls onNativeAdLoadFailed, unlike MAX; the
     * answering switch has no counterpart in MAX.
     */
    public void loadAd() {
        if (!answering) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onNativeAdLoaded(null, new PlaceholderNativeAd());
                }
            }
        });
    }

    /**
     * Leaves the media and options views empty, while MAX fills them.
     */
    public boolean render(MaxNativeAdView view, MaxAd ad) {
        if (view == null || !(ad instanceof PlaceholderNativeAd)) {
            return false;
        }
        MaxNativeAd assets = ((PlaceholderNativeAd) ad).assets;
        MaxNativeAdViewBinder binder = view.binder;
        setText(view, binder.titleTextViewId, assets.title);
        setText(view, binder.bodyTextViewId, assets.body);
        setText(view, binder.callToActionButtonId, assets.callToAction);
        View icon = binder.iconImageViewId == -1 ? null : view.findViewById(binder.iconImageViewId);
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageDrawable(new ColorDrawable(Color.GRAY));
        }
        return true;
    }

    /**
     * Does nothing here, unlike MAX, which releases the given ad.
     */
    public void destroy(MaxAd ad) {
    }

    public void destroy() {
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static void setText(View root, int id, String text) {
        View view = id == -1 ? null : root.findViewById(id);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    static final class PlaceholderNativeAd implements MaxAd {
        final MaxNativeAd assets = new MaxNativeAd("Ad", "Placeholder", "Open");

        @Override
        public String getNetworkName() {
            return "placeholder";
        }
    }
}
