/*
 * Resolves a finished download to something that can be opened, then hands the outcome to the main
 * thread. run looks the file up first as a media-store URI and then as a plain file. It builds an
 * open intent when either lookup succeeds and otherwise picks an error message. A
 * DownloadController posted through ThreadHandlers then receives the intent or message, the
 * activity reference and the notification flag.
 */
package app.web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.applovin.impl.ra_2;

import java.io.File;
import java.lang.ref.WeakReference;

import app.res2.StringResources2;

import util.FileHelper;

import app.util2.FileNameUtils;
import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.DownloadInfo;

import utils.ThreadHandlers;

public final class DownloadOpenTask implements Runnable {
    public final Context context;
    public final DownloadInfo task;
    public final boolean allowOpen;
    public final WeakReference activityRef;
    public final boolean fromNotification;

    public DownloadOpenTask(
            Context context,
            DownloadInfo task,
            boolean allowOpen,
            ra_2 callback,
            WeakReference activityRef,
            boolean fromNotification) {
        this.context = context;
        this.task = task;
        this.allowOpen = allowOpen;
        this.activityRef = activityRef;
        this.fromNotification = fromNotification;
    }

    @Override
    public final void run() {
        // This message stays in effect whenever intent is left null, including after a caught
        // RuntimeException.
        int msgId = StringResources2.s_download_alert_no_file;
        Intent intent = null;
        try {
            Uri docFile = DownloadFileManager.getMediaUri(this.context, this.task.directory, this.task.fileName);
            File file = new File(this.task.directory, this.task.fileName);
            // Storage counts as missing only when the media-store lookup fails and FileHelper also
            // cannot find the name. For example, docFile null and exists false selects
            // s_download_op_sdcard_faild with no intent.
            boolean missingFromStorage = docFile == null && !FileHelper.exists(BrowserApp.instance, this.task.fileName);
            if (missingFromStorage) {
                msgId = StringResources2.s_download_op_sdcard_faild;
            } else if (docFile != null || file.isFile()) {
                intent = FileNameUtils.createOpenIntent(this.context, this.allowOpen, file, docFile);
            }
        } catch (RuntimeException e) {
            // Ignore
        }
        // Runs on every path, so the controller gets either a non-null intent or a message id.
        DownloadController callback = new DownloadController(this.activityRef, intent, msgId, this.fromNotification, this.task);
        ThreadHandlers.post(0, callback);
    }
}
