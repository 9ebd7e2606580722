/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a protobuf enum of the SDK's messages, looked up by its
 * number (a(int)); numbers it doesn't know give null (misc.SharedHelper kind 5).
 */
package ads_mobile_sdk;

public enum km1 {
    UNSPECIFIED(0),
    UNRECOGNIZED(-1);

    public final int number;

    km1(int number) {
        this.number = number;
    }

    public static km1 a(int number) {
        return number == 0 ? UNSPECIFIED : null;
    }
}
