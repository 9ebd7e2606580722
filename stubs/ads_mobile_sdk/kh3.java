/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a trace's options.
 */
package ads_mobile_sdk;

public final class kh3 {
    public kh3(eq2 a, ih1 b, dt2 c, s8_2 d) {
    }
}
