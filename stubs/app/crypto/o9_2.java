/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an event of a shown ad (ads_mobile_sdk.qn2, pn2).
 */
package app.crypto;

public interface o9_2 {
}
