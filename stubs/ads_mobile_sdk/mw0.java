/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a protobuf enum of tags with only its unknown value.
 */
package ads_mobile_sdk;

public enum mw0 {
    TAG_UNKNOWN,
    UNRECOGNIZED
}
