/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a response body's bytes.
 */
package ads_mobile_sdk;

public final class gv2 {
    public final byte[] a;

    public gv2(byte[] bytes) {
        a = bytes;
    }
}
