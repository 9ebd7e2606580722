/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a loaded banner ad: its view m and its options l().
 */
package ads_mobile_sdk;

import android.view.View;

public final class td1 {
    public final View m;
    public final Object options;

    public td1(View m, Object options) {
        this.m = m;
        this.options = options;
    }

    public Object l() {
        return options;
    }
}
