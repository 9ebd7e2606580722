/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the adapter that hands a loader's result to the app's load callback.
 */
package ads_mobile_sdk;

import com.google.android.libraries.ads.mobile.sdk.common.AdLoadCallback;

import y6.p_2;

public final class eg1 {
    public final int kind;
    public final AdLoadCallback callback;

    public eg1(int kind, AdLoadCallback callback) {
        this.kind = kind;
        this.callback = callback;
    }

    public void loaded(Object ad) {
        callback.onAdLoaded(ad);
    }

    public void failed(p_2 error) {
        callback.onAdFailedToLoad(error);
    }
}
