/*
 * Starts a link download from an Activity. The WebView's cookies for the URL are copied onto a
 * Request, and the download is handed to PendingDownload, whose start runs the pre-start check.
 */
package app.util2;

import android.app.Activity;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.CookieManager;

import polaris.downloader.download.PendingDownload;
import polaris.downloader.download.Request;

/**
 * Starts the download of a link from the browser screen (a link's "download" menu entry): the
 * link's cookies go with the request, and the pre-start check guesses the name when none is given.
 */
public final class DownloadHandler {
    public final Activity activity;

    public DownloadHandler(Activity activity) {
        this.activity = activity;
    }

    public void download(String url, String fileName) {
        // An empty URL is ignored, and nothing is started.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        Request request = new Request(Uri.parse(url));
        // Only cookies the WebView holds for this URL are sent, so the download keeps the page's
        // session.
        String cookie = CookieManager.getInstance().getCookie(url);
        if (!TextUtils.isEmpty(cookie)) {
            request.addHeader("Cookie", cookie);
        }
        new PendingDownload(activity, request, url, null, null, 0L, fileName).start();
    }
}
