/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a successful result holding its value.
 */
package ads_mobile_sdk;

public final class hv0 implements app.crypto.k6_2 {
    public final Object b;

    public hv0(Object value) {
        this.b = value;
    }
}
