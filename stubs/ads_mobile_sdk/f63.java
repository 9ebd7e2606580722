/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a hidden method: the encoded class name a, encoded method
 * name b and the parameter types c.
 */
package ads_mobile_sdk;

public final class f63 {
    public final String a;
    public final String b;
    public final Class[] c;

    public f63(String a, String b, Class[] c) {
        this.a = a;
        this.b = b;
        this.c = c;
    }
}
