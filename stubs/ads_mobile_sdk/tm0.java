/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: one attestation mechanism's setting
 * (a() tells whether it is enabled).
 */
package ads_mobile_sdk;

public final class tm0 {
    public final boolean a;

    public tm0(boolean enabled) {
        this.a = enabled;
    }

    public boolean a() {
        return a;
    }
}
