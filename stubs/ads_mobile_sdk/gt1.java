/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the kinds of loaded ad info.
 */
package ads_mobile_sdk;

public enum gt1 {
    NATIVE
}
