/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the public error of an ad response
 * (message and code).
 */
package ads_mobile_sdk;

public final class bq {
    public final String a;
    public final int b;

    public bq(String message, int code) {
        this.a = message;
        this.b = code;
    }
}
