/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a failed result caused by an exception; the int is the defaults mask of
 * its constructor (2: the message is the cause's, 4: the code is INTERNAL_ERROR).
 */
package ads_mobile_sdk;

public final class bv0 extends av0 {
    public final Throwable c;

    public bv0(Throwable cause, String message, ae1 code, int defaults) {
        super((defaults & 2) != 0 ? String.valueOf(cause) : message, (defaults & 4) != 0 ? ae1.INTERNAL_ERROR : code);
        this.c = cause;
    }
}
