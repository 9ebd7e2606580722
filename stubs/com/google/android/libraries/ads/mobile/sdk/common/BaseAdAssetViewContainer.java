/*
 * Stand-in for the Google Mobile Ads SDK's (next-gen; not served) ad asset container: a plain
 * FrameLayout, for ads_mobile_sdk.ew1 and app.dispatch.DispatchRunnable (kind 8).
 */
package com.google.android.libraries.ads.mobile.sdk.common;

import android.content.Context;
import android.widget.FrameLayout;

public class BaseAdAssetViewContainer extends FrameLayout {
    public BaseAdAssetViewContainer(Context context) {
        super(context);
    }
}
