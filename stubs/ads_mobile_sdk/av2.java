/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the ad formats.
 */
package ads_mobile_sdk;

public enum av2 {
    INTERSTITIAL,
    REWARDED,
    NATIVE
}
