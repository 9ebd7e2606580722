/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a protobuf enum; a(number) gives the
 * value of that number, or null.
 */
package ads_mobile_sdk;

public enum ox {
    UNKNOWN,
    UNRECOGNIZED;

    public static ox a(int number) {
        return number == 0 ? UNKNOWN : null;
    }
}
