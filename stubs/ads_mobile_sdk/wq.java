/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the environment the SDK runs in.
 */
package ads_mobile_sdk;

public enum wq {
    PRODUCTION,
    INTEGRATION_TEST
}
