/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an ad response (inert).
 */
package ads_mobile_sdk;

public final class tl {
    public tl() {
    }

    public tl(Object ad) {
    }
}
