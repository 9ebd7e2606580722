package polaris.downloader.download;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.URLUtil;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.Map;

import app.dialogs.SingleDownloadDialog;
import app.util2.ContentDispositionParser;
import app.util2.FileNameUtils;
import app.web.TaskRunnable;
import callbacks.DialogCallback;
import kotlin.jvm.internal.Intrinsics;
import logging.MessageLogger;
import permissions.PermissionAwareTask;
import polaris.downloader.BrowserApp;

/**
 * One download request waiting to be checked before it starts. The file name is taken as given, or
 * guessed from the URL, the content disposition and the MIME type.
 *
 * The same class is also the download request captured when a page starts a download; the dialog
 * is shown only from startDownload (onGranted), which the permission task triggers. The dialog's
 * answer builds the request and its check (callbacks.DialogCallback kind 29).
 */
public final class PendingDownload extends PermissionAwareTask {
    public Context context;
    public Request request;
    public final String url;
    public final long contentLength;
    public String fileName;
    public String extraValue;
    public String mimeType;
    public String pageUrl;
    public Map headers;
    public DownloadStartListener listener;
    public String contentDisposition;

    public PendingDownload(Context context, Request request, String url, String mimeType, String contentDisposition, long contentLength, String fileName) {
        this.context = context;
        this.request = request;
        this.url = url;
        this.contentLength = contentLength;
        this.fileName = fileName == null ? ContentDispositionParser.buildFileName(url, ContentDispositionParser.resolve(contentDisposition, FileNameUtils.nameFromUrl(url)), mimeType) : fileName;
        // The check starts from the download folder chosen in the settings.
        this.extraValue = BrowserApp.instance.preferences.getDownloadPath();
    }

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

    /**
     * An empty URL does nothing. On API 33 and later, notification permission is asked for only
     * when the context is an Activity. The request does not wait for an answer, so the check
     * thread starts either way.
     */
    public final void start() {
        if (TextUtils.isEmpty(this.url)) {
            return;
        }
        if (Build.VERSION.SDK_INT >= 33) {
            Context context = this.context;
            if ((context instanceof Activity) && ContextCompat.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityCompat.requestPermissions((Activity) context, new String[]{"android.permission.POST_NOTIFICATIONS"}, 53302);
            }
        }
        // the check runs off the main thread
        new Thread(new TaskRunnable(5, this), "DownloadCheck-IO").start();
    }

    @Override
    public final void onDenied() {
    }

    @Override
    public final void onGranted() {
        String downloadUrl = url;
        // The file name is guessed from the URL, the Content-Disposition header and the MIME type
        // together.
        String fileName = URLUtil.guessFileName(downloadUrl, contentDisposition, mimeType);
        SingleDownloadDialog d = new SingleDownloadDialog(listener.activity);
        // The callback is built around this request, so confirming the dialog acts on these same
        // fields.
        DialogCallback callback = new DialogCallback(29, this);
        d.callback = callback;
        // The dialog is sized, named and pointed at this URL before it is shown.
        d.bindFileInfo(contentLength, fileName, downloadUrl);
        d.show();
        MessageLogger messageLogger = listener.messenger;
        messageLogger.getClass();
        String s = "Downloading: " + fileName;
        Intrinsics.checkNotNullParameter(s, "message");
    }
}
