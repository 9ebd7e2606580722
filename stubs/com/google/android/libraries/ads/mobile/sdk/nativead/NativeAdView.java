/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen) native ad view (the SDK is not served): holds
 * the asset views the app registers; b (registering the ad) puts the placeholder image into the
 * media view and reports a click on the call-to-action view to the ad's event callback.
 */
package com.google.android.libraries.ads.mobile.sdk.nativead;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import ads_mobile_sdk.bu1;

public class NativeAdView extends FrameLayout {
    private View callToActionView;
    private View headlineView;
    private View bodyView;
    private View iconView;

    public NativeAdView(Context context) {
        super(context);
    }

    public void setCallToActionView(View view) {
        this.callToActionView = view;
    }

    public View getCallToActionView() {
        return callToActionView;
    }

    public void setHeadlineView(View view) {
        this.headlineView = view;
    }

    public void setBodyView(View view) {
        this.bodyView = view;
    }

    public void setIconView(View view) {
        this.iconView = view;
    }

    public View getIconView() {
        return iconView;
    }

    /** Registers the native ad with this view. */
    public void b(final bu1 ad, MediaView mediaView) {
        if (mediaView != null && ad.e != null) {
            ImageView image = new ImageView(getContext());
            image.setImageDrawable((Drawable) ad.e.b);
            mediaView.removeAllViews();
            mediaView.addView(image);
        }
        if (callToActionView != null) {
            callToActionView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    ad.click();
                }
            });
        }
    }
}
