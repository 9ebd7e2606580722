/*
 * Receives a media-scanner completion and records the scanned content URI for one download. The
 * URI string is stored on the DownloadInfo at once and then written to the database by a
 * UriUpdateTask posted to thread handler 1.
 */
package polaris.downloader.download;

import android.media.MediaScannerConnection;
import android.net.Uri;
import android.text.TextUtils;

import app.shared.data.DownloadDatabase;
import scan.ScanRequest;
import updates.UriUpdateTask;
import utils.ThreadHandlers;

public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final ScanRequest holder;
    public final DownloadInfo downloadInfo;

    public MediaScanListener(ScanRequest scanRequest, DownloadInfo downloadInfo2) {
        this.holder = scanRequest;
        this.downloadInfo = downloadInfo2;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        ScanRequest scanRequest = this.holder;
        // A null URI changes nothing. A negative task id or an empty string keeps the database
        // write from being posted, though directory is still set.
        if (uri != null) {
            String uri2 = uri.toString();
            DownloadInfo info = this.downloadInfo;
            info.directory = uri2;
            DownloadDatabase database = ((DownloadController) scanRequest.owner).database;
            long taskId = info.taskId;
            database.getClass();
            if (taskId >= 0L && !TextUtils.isEmpty(uri2)) {
                ThreadHandlers.post(1, new UriUpdateTask(database, uri2, taskId));
            }
        }
    }
}
