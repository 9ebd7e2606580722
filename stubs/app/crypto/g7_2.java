/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the graph's static defaults module.
 */
package app.crypto;

public final class g7_2 {
    public static final b.d_2 t = new b.d_2();

    private g7_2() {
    }
}
