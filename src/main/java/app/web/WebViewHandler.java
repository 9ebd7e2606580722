/*
 * Declares one callback that receives a tab's WebView together with its request headers, so queued
 * work can act on the view later.
 */
package app.web;

import android.webkit.WebView;

import http.HeaderMap;

/**
 * One deferred action on a tab's WebView, run once the WebView exists, with the tab's request
 * headers.
 */
public interface WebViewHandler {
    void handle(WebView webView, HeaderMap headers);
}
