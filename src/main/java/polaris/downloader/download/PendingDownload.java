package polaris.downloader.download;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import activities.ActivityHelper;
import contexts.ContextHelper;
import app.web.TaskRunnable;
import util.ContentTypes;
import util.FileNameGuesser;
import util.StringValues;

/**
 * One download request waiting to be checked before it starts. The file name is taken as given, or
 * guessed from the URL, the content disposition and the MIME type.
 */
public final class PendingDownload {
    public final Context context;
    public final Request request;
    public final String url;
    public final long contentLength;
    public final String fileName;
    public String extraValue;

    public PendingDownload(Context context, Request request, String url, String mimeType, String contentDisposition, long contentLength, String fileName) {
        this.context = context;
        this.request = request;
        this.url = url;
        this.contentLength = contentLength;
        this.fileName = fileName == null ? FileNameGuesser.guess(url, ContentTypes.resolve(contentDisposition, ContentTypes.fromUrl(url)), mimeType) : fileName;
        this.extraValue = StringValues.get("");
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
            if ((context instanceof Activity) && ContextHelper.checkSelfPermission(context, "android.permission.POST_NOTIFICATIONS") != 0) {
                ActivityHelper.requestPermissions((Activity) context, new String[]{"android.permission.POST_NOTIFICATIONS"}, 53302);
            }
        }
        // the check runs off the main thread
        new Thread(new TaskRunnable(5, this), "DownloadCheck-IO").start();
    }
}
