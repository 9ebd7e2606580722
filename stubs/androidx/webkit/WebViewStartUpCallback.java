/*
 * Stand-in for androidx.webkit.WebViewCompat.WebViewStartUpCallback, which is newer than the served
 * webkit 1.4.0. A nested type cannot be added to the served WebViewCompat, so it stands at the top
 * level of the package; callers name it WebViewStartUpCallback.
 */
package androidx.webkit;

public interface WebViewStartUpCallback {
    void onSuccess(WebViewStartUpResult result);
}
