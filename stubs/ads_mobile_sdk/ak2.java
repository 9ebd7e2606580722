/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the auction type of a mediation group.
 */
package ads_mobile_sdk;

public enum ak2 {
    UNKNOWN,
    FIFO,
    ECPM
}
