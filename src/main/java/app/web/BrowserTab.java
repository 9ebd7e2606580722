package app.web;

import polaris.downloader.view.AssistSafeWebView;

/**
 * One browser tab and its WebView.
 */
public class BrowserTab {
    public AssistSafeWebView webView;
    private boolean paused;

    /**
     * Pauses the tab's WebView while the screen is not in front.
     */
    public void onPause() {
        paused = true;
        if (webView != null) {
            webView.onPause();
        }
    }

    public void onResume() {
        paused = false;
        if (webView != null) {
            webView.onResume();
        }
    }

    public boolean isPaused() {
        return paused;
    }
}
