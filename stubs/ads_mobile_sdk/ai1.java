/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the loaded interstitial; b_4 shows it.
 */
package ads_mobile_sdk;

import y6.b_2;

public final class ai1 implements e7.a_2 {
    public final jh1 b_4 = new jh1();

    @Override
    public void setAdEventCallback(b_2 callback) {
        b_4.callback = callback;
    }
}
