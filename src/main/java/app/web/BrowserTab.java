/*
 * Owns one tab's WebView and the state around it. The constructor configures the view and attaches
 * the MediaSniffer as WebView client, the chrome client, and the download and long-press handlers.
 * Only then does the initializer load the first content. The sniffer fills pendingUrls,
 * processingUrls and videoInfo as media is found, and update and the chrome client push changes to
 * the activity. setForeground pauses and resumes the view. destroy tears it down, after which
 * webView is null and the getters fall back to defaults.
 */
package app.web;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebSettings;

import java.net.ProxySelector;
import java.util.HashSet;

import app.net.NoProxySelector;
import http.HeaderMap;
import sniff.SniffListener;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.DownloadStartListener;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;
import polaris.downloader.view.AssistSafeWebView;

/**
 * One browser tab and its WebView. The tab starts on what its initializer gives (a URL, a saved
 * state, a new-window request) and keeps the sniffer's findings for the page it shows.
 */
public class BrowserTab {
    public AssistSafeWebView webView;
    public final BrowserActivity activity;
    public final boolean isIncognito;
    /** The WebView client: page events, certificate and login prompts, media sniffing. */
    public final MediaSniffer sniffer;
    public final BrowserChromeClient chromeClient;
    /** What the tab was opened on, run again when a generated page is refreshed. */
    public WebViewHandler webHandler;
    /**
     * Extra headers sent with every loadUrl of this tab; the sniffer also builds media request
     * headers on top of them.
     */
    public final HeaderMap requestHeaders = new HeaderMap();
    /** The tab loads directly, through no proxy. */
    public ProxySelector proxyUtils = NoProxySelector.INSTANCE;
    /** Media URLs whose check is under way, and those whose streams are being read. */
    public final HashSet<String> pendingUrls = new HashSet<>();
    /**
     * A playlist URL sits in both sets while it is read; a page URL sits here while a site
     * extractor reads it.
     */
    public final HashSet<String> processingUrls = new HashSet<>();
    /**
     * Every stream found on the current page; setVideoInfo merges into it and resetForPage sets it
     * back to null.
     */
    public VideoInfo videoInfo;
    /**
     * While true, onSourcesScanned starts no site extractor; resetForPage clears it for each new
     * page.
     */
    public boolean sniffSucceeded;
    public SniffListener sniffListener;
    /** Opened for a link from another app. */
    public boolean fromExternalIntent;
    public Bitmap favicon;
    /**
     * A title given by the chrome client; getTitle prefers it over the WebView's own when it is
     * non-empty.
     */
    private String title;
    /**
     * Kept by setForeground, onPause and onResume: a background tab is paused.
     */
    private boolean paused;
    private boolean foreground;

    public BrowserTab(BrowserActivity activity, WebViewHandler initializer, boolean isIncognito) {
        this.activity = activity;
        this.isIncognito = isIncognito;
        this.webHandler = initializer;
        AssistSafeWebView view = new AssistSafeWebView(activity, null);
        // -1 is opaque white as an ARGB int.
        view.setDrawingCacheBackgroundColor(-1);
        view.setFocusableInTouchMode(true);
        view.setFocusable(true);
        view.setScrollbarFadingEnabled(true);
        view.setSaveEnabled(true);
        WebSettings settings = view.getSettings();
        settings.setJavaScriptEnabled(true);
        // Incognito tabs keep no DOM storage, databases or HTTP cache, and take no third-party
        // cookies.
        settings.setDomStorageEnabled(!isIncognito);
        settings.setDatabaseEnabled(!isIncognito);
        // With multiple windows on, window.open reaches BrowserChromeClient.onCreateWindow instead
        // of loading in this tab.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        settings.setMediaPlaybackRequiresUserGesture(true);
        settings.setLoadWithOverviewMode(true);
        settings.setUseWideViewPort(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        settings.setCacheMode(isIncognito ? WebSettings.LOAD_NO_CACHE : WebSettings.LOAD_DEFAULT);
        CookieManager.getInstance().setAcceptThirdPartyCookies(view, !isIncognito);
        this.webView = view;
        // Built after activity and webView are assigned, since both clients read them through the
        // tab.
        this.sniffer = new MediaSniffer(this);
        this.chromeClient = new BrowserChromeClient(this);
        // A page scan that finds streams updates the screen (its download button).
        this.sniffListener = this::update;
        view.setWebViewClient(sniffer);
        view.setWebChromeClient(chromeClient);
        view.setDownloadListener(new DownloadStartListener(activity, this));
        // A long press on an image or a link offers to download it (DownloadStartAction).
        view.setOnLongClickListener(v -> offerDownload(view.getHitTestResult()));
        // The initializer runs last, with every client and listener attached, so the first load's
        // events reach the sniffer.
        if (initializer != null) {
            initializer.handle(view, requestHeaders);
        }
    }

    /**
     * For an image or a link under the finger: a menu whose one item downloads it, a data: URI
     * saved as a file, an http(s) link with this page as referer.
     */
    private boolean offerDownload(android.webkit.WebView.HitTestResult hit) {
        // A null hit, or one without an extra, maps to type 0, which matches none of the three
        // types below.
        int type = hit == null || hit.getExtra() == null ? 0 : hit.getType();
        if (type != android.webkit.WebView.HitTestResult.IMAGE_TYPE && type != android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE
                && type != android.webkit.WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
            return false;
        }
        String url = hit.getExtra();
        fa.AppModel model = new fa.AppModel(null, null, activity.ioScheduler, activity.mainScheduler,
                (android.content.ClipboardManager) activity.getSystemService(android.content.Context.CLIPBOARD_SERVICE), activity);
        // A plain link gets the generic download label; images and image links get the image
        // label.
        String item = activity.getString(type == android.webkit.WebView.HitTestResult.SRC_ANCHOR_TYPE
                ? app.res2.StringResources2.download : app.res2.StringResources2.dialog_download_image);
        new androidx.appcompat.app.AlertDialog.Builder(activity).setTitle(url).setItems(new String[]{item},
                (dialog, which) -> new app.dialogs.DownloadStartAction(url, null, model, activity, getUrl()).invoke()).show();
        return true;
    }

    public final String getUrl() {
        String url = webView != null ? webView.getUrl() : null;
        // Never null: an empty string when there is no view or no URL yet.
        return url != null ? url : "";
    }

    public final String getTitle() {
        if (title != null && title.length() > 0) {
            return title;
        }
        String pageTitle = webView != null ? webView.getTitle() : null;
        return pageTitle != null ? pageTitle : "";
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final int getProgress() {
        // With no WebView after destroy, the tab reports itself as fully loaded, 100.
        return webView != null ? webView.getProgress() : 100;
    }

    public final void loadUrl(String url) {
        if (webView != null) {
            // Does nothing after destroy.
            webView.loadUrl(url, requestHeaders);
        }
    }

    /**
     * Keeps what was found on the page: the streams of a new VideoInfo are added to the one held,
     * so every stream found on the page stays; null (a new page) starts empty.
     */
    public final void setVideoInfo(VideoInfo info) {
        // Holding streams A and B and receiving another info with C leaves A, B and C on the held
        // info, each re-pointed to it; the new object itself is not kept.
        if (info != null && videoInfo != null && info != videoInfo) {
            for (StreamInfo stream : info.getStreams()) {
                stream.setInfo(videoInfo);
                videoInfo.addStream(stream);
            }
            return;
        }
        // Reached for null, for the first info of a page, and for the held object passed again.
        this.videoInfo = info;
    }

    /**
     * Tells the screen that the tab's page state has changed, so the address bar and buttons
     * follow it.
     */
    public final void update() {
        activity.updateTab(this);
    }

    public final boolean isForeground() {
        return foreground;
    }

    public final void setForeground(boolean foreground) {
        this.foreground = foreground;
        // Foreground resumes the view and gives it focus; background pauses it.
        if (foreground) {
            onResume();
            if (webView != null) {
                webView.requestFocus();
            }
        } else {
            onPause();
        }
    }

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

    public final Bundle saveState() {
        Bundle bundle = new Bundle(ClassLoader.getSystemClassLoader());
        if (webView != null) {
            // The WebView writes its back/forward state into the bundle; a destroyed tab returns
            // an empty bundle.
            webView.saveState(bundle);
        }
        return bundle;
    }

    public final void destroy() {
        // The sniffer goes first, so its queued scans are removed and late results look stale
        // before the view is gone.
        sniffer.destroy();
        AssistSafeWebView view = webView;
        if (view != null) {
            // Loading stops and the view pauses before it is destroyed; webView is nulled last, so
            // getters and loadUrl then treat the tab as empty.
            view.stopLoading();
            view.onPause();
            view.clearHistory();
            view.setVisibility(android.view.View.GONE);
            view.removeAllViews();
            view.destroyDrawingCache();
            view.destroy();
            webView = null;
        }
    }
}
