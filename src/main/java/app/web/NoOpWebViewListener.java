package app.web;

import android.webkit.WebView;

import headers.HeaderMap;

/**
 * Handler for requests where nothing is meant to happen.
 */
public final class NoOpWebViewListener implements WebViewHandler {
    @Override
    public final void handleRequest(WebView webView, HeaderMap headers) {
        // Nothing to do
    }
}
