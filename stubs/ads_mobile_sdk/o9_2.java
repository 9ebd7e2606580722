/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad's price (type, value in micros,
 * precision, currency code).
 */
package ads_mobile_sdk;

public final class o9_2 {
    public final q9_2 a;
    public final long b;
    public final y6.s_2 c;
    public final String d;

    public o9_2(q9_2 type, long value, y6.s_2 precision, String currency) {
        this.a = type;
        this.b = value;
        this.c = precision;
        this.d = currency;
    }
}
