/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the error codes of a failed request check.
 */
package ads_mobile_sdk;

public enum ae1 {
    INVALID_REQUEST,
    INTERNAL_ERROR
}
