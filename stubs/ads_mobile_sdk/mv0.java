/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an SDK error that passes through the trace wrappers unchanged.
 */
package ads_mobile_sdk;

public class mv0 extends RuntimeException {
    public mv0(String message, Throwable cause) {
        super(message, cause);
    }
}
