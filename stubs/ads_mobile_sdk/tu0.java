/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a wrapped unexpected error.
 */
package ads_mobile_sdk;

public final class tu0 extends mv0 {
    public tu0(Throwable cause) {
        super(cause.toString(), cause);
    }
}
