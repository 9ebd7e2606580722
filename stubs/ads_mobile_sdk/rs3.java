/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a time value in milliseconds (misc.SharedHelper.wrap).
 */
package ads_mobile_sdk;

public final class rs3 {
    public final long a;

    public rs3(long millis) {
        this.a = millis;
    }
}
