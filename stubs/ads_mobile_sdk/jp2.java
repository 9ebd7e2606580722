/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the interstitial loader: loads a placeholder interstitial without network.
 */
package ads_mobile_sdk;

public final class jp2 {
    public void a(eg1 callback) {
        callback.loaded(new ai1());
    }
}
