/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the rewarded loader: loads a placeholder rewarded ad without network.
 */
package ads_mobile_sdk;

public final class fq2 {
    public void a(eg1 callback) {
        callback.loaded(new dp());
    }
}
