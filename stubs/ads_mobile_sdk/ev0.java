/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a failed check result.
 */
package ads_mobile_sdk;

public final class ev0 extends av0 {
    public ev0(String message, ae1 code) {
        super(message, code);
    }
}
