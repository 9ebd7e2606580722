/*
 * Reacts to a WebView download request by collecting the page URL, the user agent and the cookies
 * for the file's URL into request headers. It wraps these with the file details in a
 * PendingDownload and starts that download. On newer Android versions the download starts at once.
 * On older ones it waits for a storage permission request, with the PendingDownload as the
 * callback.
 */
package polaris.downloader.download;

import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.DownloadListener;

import java.util.Map;

import di.AppComponent;
import logging.MessageLogger;
import permissions.PermissionHelper;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.extractor.MediaRequestHeaders;
import database.BookmarkDao;
import app.web.BrowserTab;

public final class DownloadStartListener implements DownloadListener {
    public final BrowserActivity activity;
    public final MessageLogger messenger;
    public final BrowserTab tab;

    public DownloadStartListener(BrowserActivity browserActivity, BrowserTab browserTab) {
        super();
        AppComponent localAppComponent = BrowserApp.component;
        localAppComponent = com.android.billingclient.api.e0_2.k();
        DirectStreamInfo streamInfo = (DirectStreamInfo) localAppComponent.streamInfoProvider.get();
        BookmarkDao repository = (BookmarkDao) localAppComponent.repositoryProvider.get();
        messenger = (MessageLogger) localAppComponent.messengerProvider.get();
        activity = browserActivity;
        tab = browserTab;
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype,
            long contentLength) {
        String str;
        // Without a tab, the download URL itself is sent as the page URL in the captured headers.
        BrowserTab tab = this.tab;
        if (tab == null) {
            str = url;
        } else {
            str = tab.getUrl();
        }
        // Cookies are looked up for the download URL, not the page URL, so the file request
        // carries the cookies stored for the file's own address.
        String cookies = CookieManager.getInstance().getCookie(url);
        Map<String, String> headers = MediaRequestHeaders.capture(null, str, userAgent, cookies);
        PendingDownload dl = new PendingDownload(this, url, contentDisposition, mimetype, str, headers, contentLength);

        // *** VERSION CHECK: if SDK <= 28 (Android 9), request legacy storage permissions ***
        if (Build.VERSION.SDK_INT >= 29) {
            // From API 29 no legacy storage permission is requested, so the download is released
            // directly.
            dl.onGranted();
        } else {
            PermissionHelper ph = PermissionHelper.getInstance();
            String[] perms = new String[] {
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.WRITE_EXTERNAL_STORAGE"
            };
            ph.requestPermissions(activity, perms, dl);
        }
    }
}
