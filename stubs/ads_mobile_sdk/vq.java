/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: the environment the SDK runs in now (a); PRODUCTION unless a test sets it.
 */
package ads_mobile_sdk;

public final class vq {
    public static volatile wq a = wq.PRODUCTION;

    private vq() {
    }
}
