/*
 * Turns a confirmed single-download dialog into a started download. It copies the pending
 * download's URL, page URL, MIME type and headers into a new Request. It then wraps that request,
 * together with the size and file name chosen in the dialog, in a fresh PendingDownload and starts
 * it. The original pending download is only read here.
 */
package callbacks;

import android.net.Uri;

import java.util.Map;

import app.dialogs.ResultListener;
import polaris.downloader.download.PendingDownload;
import polaris.downloader.download.Request;

/**
 * A dialog's answer by kind. Kind 29: the single-download dialog of a page download (a
 * PendingDownload) was confirmed with a size and a file name; the request is built with the
 * page's headers and goes to the pre-start check, which starts it.
 */
public final class DialogCallback implements ResultListener {
    public final int kind;
    public final Object target;

    public DialogCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(long size, String name) {
        PendingDownload download = (PendingDownload) target;
        // The page URL serves both as the request's second constructor argument and, two lines
        // down, as its referer.
        Request request = new Request(Uri.parse(download.url), download.pageUrl);
        request.mimeType = download.mimeType;
        request.referer = download.pageUrl;
        // Headers are optional; with none, no extra headers are set beyond the referer and MIME
        // type.
        if (download.headers != null) {
            for (Object entry : download.headers.entrySet()) {
                Map.Entry header = (Map.Entry) entry;
                request.setHeader((String) header.getKey(), (String) header.getValue());
            }
        }
        // The dialog's size and name take the place of the original's, while the URL, MIME type
        // and content disposition carry over unchanged.
        new PendingDownload(download.listener.activity, request, download.url, download.mimeType,
                download.contentDisposition, size, name).start();
    }
}
