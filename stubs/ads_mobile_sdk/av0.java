/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a failed result (message and code).
 */
package ads_mobile_sdk;

public class av0 implements app.crypto.k6_2 {
    public final String a;
    public final ae1 b;

    public av0(String message, ae1 code) {
        this.a = message;
        this.b = code;
    }
}
