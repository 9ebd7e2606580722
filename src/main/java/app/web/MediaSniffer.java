/*
 * Acts as a tab's WebViewClient and as its media finder. onPageStarted resets the per-page state
 * and raises generation. From then on scans are queued every SCAN_INTERVAL_MS on handler, and
 * scans and onLoadResource feed URLs to checkUrl, while onSourcesScanned starts site extractors.
 * That work runs on RxJava's io scheduler and returns on the main thread to callbacks carrying the
 * generation captured at its start, so findings from an older page are dropped. The client also
 * passes non-web schemes to other apps and asks the user about certificate errors and HTTP logins,
 * with certificate choices remembered per host.
 */
package app.web;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.HttpAuthHandler;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import java.util.HashSet;
import java.util.List;
import java.util.Map;

import io.reactivex.Maybe;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import ssl.SslDecision;
import ssl.SslPreferences;

import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.extractor.ExtractorUtils;
import polaris.downloader.extractor.GenericStreamInfo;
import polaris.downloader.extractor.M3U8Extractor;
import polaris.downloader.extractor.MediaHttp;
import polaris.downloader.extractor.MediaRequestHeaders;
import polaris.downloader.extractor.VideoExtractorManager;
import polaris.downloader.extractor.VideoExtractorWrapper;
import polaris.downloader.extractor.model.ContentHeader;
import polaris.downloader.extractor.model.VideoInfo;
import polaris.downloader.view.AssistSafeWebView;

/**
 * The WebView client of one tab. Besides the page events it scans the page for media sources,
 * again and again while the page stays. Each scan runs as TaskRunnable kind 0; a new page raises
 * generation, so results of an older scan are dropped by the callbacks.
 */
public final class MediaSniffer extends WebViewClient {
    /** Time between two page scans. */
    public static final long SCAN_INTERVAL_MS = 2000L;
    /** checkUrl flags: the URL came from the page scan; its content type was already probed. */
    public static final int FROM_PAGE_SCAN = 4;
    public static final int TYPE_PROBED = 16;

    public final BrowserTab tab;
    /**
     * Main-looper handler: queued scans and posted checks run on the UI thread, where the Rx
     * results are also observed.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** Certificate-error choices remembered per host, shared by all tabs. */
    public final SslPreferences sslWarningPreferences;
    /** Stream URLs already attached to the tab's video info. */
    public final HashSet seenUrls = new HashSet();
    /**
     * Raised by resetForPage and destroy; async work captures it at its start, so results tagged
     * with an older value can be told apart.
     */
    public int generation;
    /**
     * Once set, no scan is queued and checkUrl ignores every URL.
     */
    public boolean destroyed;
    /**
     * The page that finds are attached to: set on page start, on address changes without a load,
     * and when onPageFinished reports a different URL.
     */
    public String currentUrl;
    /**
     * Set when a scan is queued; while it is set, scheduleNextScan queues nothing.
     */
    public boolean scanScheduled;
    /** True from the start of a page until its document has finished loading. */
    public boolean loading;
    /** True while a site extractor reads the page; cleared when it finds nothing. */
    public boolean sniffing;
    /**
     * Set while a login prompt is open; a further request meanwhile is cancelled at once rather
     * than stacking dialogs.
     */
    private boolean authDialogShown;

    public MediaSniffer(BrowserTab tab) {
        this.tab = tab;
        this.sslWarningPreferences = tab.activity.sslWarningPreferences;
    }

    /**
     * Queues the next page scan, unless one is already queued or the sniffer is destroyed.
     */
    public final void scheduleNextScan() {
        if (destroyed || scanScheduled) {
            return;
        }
        scanScheduled = true;
        handler.postDelayed(new TaskRunnable(0, this), SCAN_INTERVAL_MS);
    }

    public final void destroy() {
        destroyed = true;
        // Raising generation makes any in-flight result stale; removing all callbacks drops queued
        // scans and posted checks.
        generation++;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * Starts over for a new page: what was found on the old one is dropped.
     */
    private void resetForPage(String url) {
        // Raised first, so results still arriving for the old page are dropped.
        generation++;
        currentUrl = url;
        loading = true;
        sniffing = false;
        seenUrls.clear();
        tab.pendingUrls.clear();
        tab.processingUrls.clear();
        // Null tells setVideoInfo to start empty rather than merge.
        tab.setVideoInfo(null);
        tab.sniffSucceeded = false;
    }

    /**
     * Headers a download of streamUrl needs to be served as the page was: the page as referer,
     * the WebView's user agent and the cookies, over what the extractor gave.
     */
    public final Map<String, String> buildHeaders(String streamUrl, Map<String, String> requestHeaders) {
        AssistSafeWebView webView = tab.webView;
        String userAgent = webView != null ? webView.getSettings().getUserAgentString() : null;
        String cookies = streamUrl != null ? CookieManager.getInstance().getCookie(streamUrl) : null;
        Map<String, String> headers = MediaRequestHeaders.capture(tab.requestHeaders, currentUrl, userAgent, null);
        if (requestHeaders != null) {
            // Extractor headers, adapted by headersForTarget to streamUrl, override the captured
            // ones.
            headers.putAll(MediaHttp.headersForTarget(requestHeaders, currentUrl, streamUrl));
        }
        // Cookies are added only when no "cookie" key is present yet, so a cookie the extractor
        // gave wins.
        if (cookies != null && cookies.length() > 0 && !headers.containsKey("cookie")) {
            headers.put("cookie", cookies);
        }
        return headers;
    }

    /**
     * Looks at one media URL seen on the page. An HLS playlist has its streams read; a video file
     * becomes a stream of the tab's video info; a URL whose type is still unknown (a source of a
     * video element) has its content type probed first.
     */
    public static void checkUrl(MediaSniffer sniffer, String url, String referer, Map headers, String mimeType, int flags) {
        // A destroyed sniffer ignores everything, as do null URLs and those isHttp rejects.
        if (sniffer.destroyed || url == null || !MediaRequestHeaders.isHttp(url)) {
            return;
        }
        BrowserTab tab = sniffer.tab;
        // A URL already attached, waiting on a check or being read is skipped, so repeated scans
        // of one page repeat no work.
        if (sniffer.seenUrls.contains(url) || tab.pendingUrls.contains(url) || tab.processingUrls.contains(url)) {
            return;
        }
        // Generation and page URL are captured before the async work, so the callbacks can tell
        // whether the page changed meanwhile.
        int generation = sniffer.generation;
        String pageUrl = sniffer.currentUrl;
        Map<String, String> requestHeaders = sniffer.buildHeaders(url, headers);
        // A usable referer replaces the page referer from buildHeaders, e.g. the page URL that
        // onLoadResource passes.
        if (referer != null && MediaRequestHeaders.isHttp(referer)) {
            requestHeaders.put("referer", referer);
        }
        // The extension comes from the MIME type or the URL and picks one of three paths:
        // playlist, direct video, or probe.
        String extension = ExtractorUtils.getExtension(mimeType, url);
        if (ExtractorUtils.isM3U8Ext(extension)) {
            // Held in both sets while the playlist is read, so neither a scan nor onLoadResource
            // starts a second read.
            tab.pendingUrls.add(url);
            tab.processingUrls.add(url);
            Single.fromCallable(() -> (List) M3U8Extractor.extractor(url, requestHeaders))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            list -> new StreamListCallback(sniffer, generation, pageUrl, url).invoke(list),
                            error -> new VideoInfoHandler(generation, sniffer, url).invoke(error));
        } else if (ExtractorUtils.isVideoType(extension)) {
            // A direct video needs no network work: a one-stream VideoInfo for this page is built
            // here and handed over at once.
            VideoInfo info = new VideoInfo();
            info.setUrl(pageUrl);
            info.setStatus(true);
            info.setTitle(tab.getTitle());
            GenericStreamInfo stream = new GenericStreamInfo();
            stream.setUrl(url);
            stream.setMimeType(mimeType != null && mimeType.length() > 0 ? mimeType : ExtractorUtils.getMimeType(url));
            stream.setTitle(tab.getTitle());
            stream.setRequestHeaders(requestHeaders);
            stream.setInfo(info);
            info.addStream(stream);
            new VideoInfoHandler(sniffer, generation, url, 2).invoke(info);
        } else if ((flags & TYPE_PROBED) == 0 && (flags & FROM_PAGE_SCAN) != 0) {
            tab.pendingUrls.add(url);
            // Each of the three outcomes (content header, error, empty) is handed on with the
            // generation captured above.
            Maybe.fromCallable(() -> MediaHttp.probe(url, requestHeaders))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            header -> new SniffResultCallback(sniffer, generation, url, referer, requestHeaders).invoke(header),
                            error -> new VideoInfoHandler(sniffer, generation, url, 0).invoke(error),
                            () -> new VideoInfoHandler(sniffer, generation, url, 0).invoke(null));
        }
    }

    /**
     * After a page scan: a page a site extractor knows is read by it once, when its player
     * configuration is there or the page has finished loading.
     */
    public final void onSourcesScanned(String pageUrl, boolean siteConfigReady) {
        AssistSafeWebView webView = tab.webView;
        // Nothing starts while a site extractor runs or has succeeded for this page, or once the
        // view is gone.
        if (destroyed || sniffing || tab.sniffSucceeded || webView == null || pageUrl == null) {
            return;
        }
        // While the page still loads, a site is read only once its player configuration is
        // reported ready.
        if (!siteConfigReady && loading) {
            return;
        }
        VideoExtractorWrapper plugin = VideoExtractorManager.getInstance().getSupportPlugin(pageUrl);
        // No extractor for this site, or the page is already being read: nothing to do.
        if (plugin == null || tab.processingUrls.contains(pageUrl)) {
            return;
        }
        // Both marks are set before subscribing, so the next scan does not start a second read of
        // the page.
        sniffing = true;
        int generation = this.generation;
        tab.processingUrls.add(pageUrl);
        plugin.getVideoInfo(webView, pageUrl, buildHeaders(pageUrl, null))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        info -> {
                            // On success sniffing stays true, so no further extractor run starts
                            // for this page until resetForPage.
                            tab.processingUrls.remove(pageUrl);
                            new VideoInfoHandler(this, generation, pageUrl, 2).invoke(info);
                        },
                        error -> {
                            // On error or empty completion sniffing is cleared, so the check at
                            // the top no longer blocks a later try.
                            sniffing = false;
                            new VideoInfoHandler(generation, this, pageUrl).invoke(error);
                        },
                        () -> {
                            sniffing = false;
                            new VideoInfoHandler(generation, this, pageUrl).invoke(null);
                        });
    }

    /**
     * The credentials were sent; a later login request may ask again.
     */
    public final void onAuthHandled() {
        authDialogShown = false;
    }

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        // Reset first, so the scan queued below and any result arriving now belong to the new
        // page.
        resetForPage(url);
        tab.favicon = favicon;
        tab.activity.onPageStarted(tab, url);
        scheduleNextScan();
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        // The finished URL can differ from the started one; later finds attach to the finished
        // one.
        if (url != null && !url.equals(currentUrl)) {
            currentUrl = url;
        }
        // The flag drops once the page's own scripts have run.
        view.evaluateJavascript("document.readyState", new ResetLoadingCallback(this));
        tab.activity.onPageFinished(tab, url);
        // If a scan is still queued, this call does nothing.
        scheduleNextScan();
    }

    @Override
    public final void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // A page that changes its address without loading (history.pushState) is a new page.
        if (url != null && !url.equals(currentUrl) && !isReload) {
            resetForPage(url);
            // No load follows such a change, so loading is cleared at once and site extractors
            // need not wait for a finish.
            loading = false;
        }
        tab.activity.updateTab(tab);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
        // Only the URL's extension is used here; other resources are ignored, and matches are
        // posted to be checked with the page as referer and flags 0.
        String extension = ExtractorUtils.getExtension(null, url);
        if (ExtractorUtils.isM3U8Ext(extension) || ExtractorUtils.isVideoType(extension)) {
            String pageUrl = currentUrl;
            handler.post(() -> checkUrl(this, url, pageUrl, null, null, 0));
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return overrideUrl(request.getUrl().toString());
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        return overrideUrl(url);
    }

    /**
     * Pages load in the tab; other schemes (intent:, market:, mailto:, tel:) go to the app that
     * handles them.
     */
    private boolean overrideUrl(String url) {
        // Web and in-page schemes, and null, return false, so the WebView loads them itself.
        if (url == null || url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:")
                || url.startsWith("about:") || url.startsWith("data:") || url.startsWith("javascript:")) {
            return false;
        }
        BrowserActivity activity = tab.activity;
        try {
            Intent intent = url.startsWith("intent:")
                    ? Intent.parseUri(url, Intent.URI_INTENT_SCHEME)
                    : new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // BROWSABLE with the component and selector cleared makes Android resolve the intent
            // only among activities that accept browsable links, never the exact component the
            // page named.
            intent.addCategory(Intent.CATEGORY_BROWSABLE);
            intent.setComponent(null);
            intent.setSelector(null);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException | java.net.URISyntaxException e) {
            // Nothing handles it: the link is dropped.
        }
        // True even when nothing could open the link, so the WebView never tries to load the
        // scheme itself.
        return true;
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        String url = error.getUrl();
        // A choice remembered for this host decides at once; with none, the user is asked.
        SslDecision decision = sslWarningPreferences.get(Uri.parse(url).getHost());
        if (decision == SslDecision.PROCEED) {
            handler.proceed();
            return;
        }
        if (decision == SslDecision.CANCEL) {
            handler.cancel();
            return;
        }
        BrowserActivity activity = tab.activity;
        StringBuilder message = new StringBuilder();
        // One line per reported error flag, e.g. an expired certificate for the wrong host gives
        // two lines, then the insecure-connection warning after a blank line.
        if (error.hasError(SslError.SSL_DATE_INVALID)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_date_invalid)).append('\n');
        }
        if (error.hasError(SslError.SSL_EXPIRED)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_expired)).append('\n');
        }
        if (error.hasError(SslError.SSL_IDMISMATCH)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_domain_mismatch)).append('\n');
        }
        if (error.hasError(SslError.SSL_NOTYETVALID)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_not_yet_valid)).append('\n');
        }
        if (error.hasError(SslError.SSL_UNTRUSTED)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_untrusted)).append('\n');
        }
        if (error.hasError(SslError.SSL_INVALID)) {
            message.append(" - ").append(activity.getString(StringResources2.message_certificate_invalid)).append('\n');
        }
        message.append('\n').append(activity.getString(StringResources2.message_insecure_connection));
        View content = LayoutInflater.from(activity).inflate(LayoutResources.dialog_ssl_warning, null);
        // Both buttons share one listener class that reads this box, told apart by the last
        // argument (0 on Yes, 1 on No).
        CheckBox dontAskAgain = content.findViewById(IdResources.checkBoxDontAskAgain);
        new AlertDialog.Builder(activity)
                .setTitle(activity.getString(StringResources2.title_warning))
                .setMessage(message.toString())
                .setCancelable(true)
                .setView(content)
                .setOnCancelListener(dialog -> handler.cancel())
                .setPositiveButton(activity.getString(StringResources2.action_yes), new SslAuthDialogListener(dontAskAgain, this, url, handler, 0))
                .setNegativeButton(activity.getString(StringResources2.action_no), new SslAuthDialogListener(dontAskAgain, this, url, handler, 1))
                .show();
    }

    @Override
    public final void onReceivedHttpAuthRequest(WebView view, HttpAuthHandler handler, String host, String realm) {
        if (authDialogShown) {
            handler.cancel();
            return;
        }
        BrowserActivity activity = tab.activity;
        View content = LayoutInflater.from(activity).inflate(LayoutResources.dialog_auth_request, null);
        TextView realmView = content.findViewById(IdResources.auth_request_realm_textview);
        EditText userField = content.findViewById(IdResources.auth_request_username_edittext);
        EditText passwordField = content.findViewById(IdResources.auth_request_password_edittext);
        realmView.setText(activity.getString(StringResources2.label_realm, realm));
        // Set before showing; cleared by cancelling, by the Cancel button and by onAuthHandled.
        authDialogShown = true;
        new AlertDialog.Builder(activity)
                .setTitle(StringResources2.title_sign_in)
                .setView(content)
                .setCancelable(true)
                .setOnCancelListener(dialog -> {
                    authDialogShown = false;
                    handler.cancel();
                })
                .setPositiveButton(StringResources2.title_sign_in, new SslAuthDialogListener(userField, passwordField, handler, this))
                .setNegativeButton(StringResources2.action_cancel, (dialog, which) -> {
                    authDialogShown = false;
                    handler.cancel();
                })
                .show();
    }
}
