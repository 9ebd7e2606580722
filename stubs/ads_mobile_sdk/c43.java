/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the failure of a required signal; a is its message.
 */
package ads_mobile_sdk;

public final class c43 extends Exception {
    public final String a;

    public c43(String message) {
        super(message);
        this.a = message;
    }
}
