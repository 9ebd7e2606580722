/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a listener that is handed a result.
 */
package results;

public interface Callback {
    void onCallback(CallbackResult callbackResult);
}
