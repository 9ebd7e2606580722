package polaris.downloader.download;

import android.webkit.URLUtil;

import java.util.Map;

import callbacks.DialogCallback;
import checks.IntrinsicsKt;
import dialogs.DownloadDialog;
import logging.MessageLogger;
import tasks.PermissionAwareTask;

/**
 * Download request captured when a page starts a download; the dialog is shown only from
 * startDownload, which the permission task triggers.
 */
public final class PendingDownload extends PermissionAwareTask {
    public final long contentLength;
    public final String mimeType;
    public final String pageUrl;
    public final Map headers;
    public final DownloadStartListener listener;
    public final String url;
    public final String contentDisposition;

    public PendingDownload(DownloadStartListener listener, String url, String contentDisposition, String mimeType,
            String pageUrl, Map headers, long contentLength) {
        super();
        this.listener = listener;
        this.url = url;
        this.contentDisposition = contentDisposition;
        this.mimeType = mimeType;
        this.pageUrl = pageUrl;
        this.headers = headers;
        this.contentLength = contentLength;
    }

    @Override
    public final void onPermissionDenied() {
    }

    @Override
    public final void startDownload() {
        String downloadUrl = url;
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type
        // together.
        String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        DownloadDialog d = new DownloadDialog(listener.activity);
        // The callback is built around this request, so confirming the dialog acts on these same
        // fields.
        DialogCallback callback = new DialogCallback(29, this);
        d.callback = callback;
        // The dialog is sized, named and pointed at this URL before it is shown.
        d.setDownloadInfo(contentLength, fileName, downloadUrl);
        d.show();
        MessageLogger messageLogger = listener.messenger;
        messageLogger.getClass();
        String s = "Downloading: " + fileName;
        IntrinsicsKt.checkNotNullParameter(s, "message");
    }
}
