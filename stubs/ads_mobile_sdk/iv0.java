/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a result that timed out; the int is the defaults mask of its constructor
 * (1: the message is the cause's).
 */
package ads_mobile_sdk;

public final class iv0 extends av0 {
    public final Throwable c;

    public iv0(Throwable cause, int defaults) {
        super((defaults & 1) != 0 ? String.valueOf(cause) : "timeout", ae1.INTERNAL_ERROR);
        this.c = cause;
    }
}
