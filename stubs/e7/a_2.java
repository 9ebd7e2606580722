/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the loaded interstitial ad type.
 */
package e7;

public interface a_2 {
    void setAdEventCallback(y6.b_2 callback);
}
