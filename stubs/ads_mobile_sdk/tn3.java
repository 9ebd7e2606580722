/*
 * Stand-in for the Google Mobile Ads SDK's signal error (the SDK is not served): a failed signal
 * step with its error code a.
 */
package ads_mobile_sdk;

public final class tn3 extends Exception {
    public final int a;

    public tn3(int code, Throwable cause) {
        super(cause);
        this.a = code;
    }
}
