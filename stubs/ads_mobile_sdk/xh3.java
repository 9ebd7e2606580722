/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the reporter of a failed result; the stand-in keeps no log.
 */
package ads_mobile_sdk;

public final class xh3 {
    public static void a(av0 failure, boolean fatal) {
    }
}
