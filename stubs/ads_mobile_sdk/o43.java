/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: how a signal is collected: ASYNC in the background alongside the others,
 * SYNC inline on the collecting coroutine.
 */
package ads_mobile_sdk;

public enum o43 {
    ASYNC,
    SYNC
}
