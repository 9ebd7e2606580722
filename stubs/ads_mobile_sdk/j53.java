/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: whether an ad request needs a signal (a failed REQUIRED signal fails
 * the collection).
 */
package ads_mobile_sdk;

public enum j53 {
    REQUIRED,
    OPTIONAL
}
