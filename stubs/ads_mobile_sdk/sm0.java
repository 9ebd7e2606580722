/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: an attestation run; a(callback) starts
 * it and reports to the callback.
 */
package ads_mobile_sdk;

public interface sm0 {
    void a(e7_2 callback);
}
