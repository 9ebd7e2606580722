/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the kind of a bidding signal (a protobuf enum).
 */
package ads_mobile_sdk;

public enum lq {
    UNKNOWN,
    COLLECTED_BIDDING_SIGNAL,
    UNRECOGNIZED
}
