/*
 * Holds one URL and, when handed a WebView, loads it there with the given headers sent as extra
 * request headers.
 */
package web;

import android.webkit.WebView;

import app.web.WebViewHandler;
import http.HeaderMap;

/**
 * Starts a new tab on a URL.
 */
public final class UrlInitializer implements WebViewHandler {
    public final String url;

    public UrlInitializer(String url) {
        this.url = url;
    }

    @Override
    public final void handle(WebView webView, HeaderMap headers) {
        webView.loadUrl(url, headers);
    }
}
