/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the loaded rewarded ad; b_4 shows it.
 */
package ads_mobile_sdk;

import y6.b_2;

public final class dp implements g7.b_2 {
    public final jh1 b_4 = new jh1();

    @Override
    public void setAdEventCallback(b_2 callback) {
        b_4.callback = callback;
    }
}
