/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the native loader: loads a placeholder native ad (a word for each text, a
 * solid image and icon) without network.
 */
package ads_mobile_sdk;

public final class on2 {
    public void a(eg1 callback) {
        callback.loaded(new bu1());
    }
}
