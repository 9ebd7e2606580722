/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a loader of the SDK's hidden classes: l loads them, k is
 * the key their names are decoded with.
 */
package ads_mobile_sdk;

public final class rp1 {
    public final ClassLoader l;
    public final byte[] k;

    public rp1(ClassLoader l, byte[] k) {
        this.l = l;
        this.k = k;
    }
}
