/*
 * Supplies a WebViewHandler whose handle ignores both the WebView and the headers.
 */
package app.web;

import android.webkit.WebView;

import http.HeaderMap;

public final class NoOpWebViewListener implements WebViewHandler {
    @Override
    public final void handle(WebView webView, HeaderMap headers) {
        // Nothing to do
    }
}
