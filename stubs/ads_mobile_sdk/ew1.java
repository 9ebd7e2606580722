/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the asset-view holder that app.dispatch.DispatchRunnable
 * (kind 8) gives a zero-height placeholder view once.
 */
package ads_mobile_sdk;

import android.view.View;

import com.google.android.libraries.ads.mobile.sdk.common.BaseAdAssetViewContainer;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ew1 {
    public final BaseAdAssetViewContainer b;
    public final AtomicBoolean d = new AtomicBoolean();
    public View e;

    public ew1(BaseAdAssetViewContainer container) {
        this.b = container;
    }
}
