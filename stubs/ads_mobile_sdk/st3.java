/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a holder of a time value, made by a(rs3)
 * (misc.SharedHelper.wrap).
 */
package ads_mobile_sdk;

public final class st3 {
    public final rs3 a;

    private st3(rs3 value) {
        this.a = value;
    }

    public static st3 a(rs3 value) {
        return new st3(value);
    }
}
