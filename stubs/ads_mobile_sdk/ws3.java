/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a byte string over its array a.
 */
package ads_mobile_sdk;

public final class ws3 {
    public final byte[] a;

    public ws3(byte[] a) {
        this.a = a;
    }

    public byte a(int i) {
        return a[i];
    }
}
