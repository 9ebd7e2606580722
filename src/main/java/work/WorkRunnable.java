/*
 * run ignores kind and treats the fields as kind 29's. It casts owner to DownloadController and
 * payload to NotificationIcon, so any other types throw ClassCastException. It then converts the
 * task to its DownloadInfo record and passes that record to scan.
 */
package work;

import android.media.MediaScannerConnection;

import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.MediaScanListener;
import polaris.downloader.download.NotificationIcon;
import scan.ScanRequest;

/**
 * Background work by kind. Kind 29: a download has finished; its file is handed to the media
 * scanner, and MediaScanListener stores the media URI the scan gives.
 */
public final class WorkRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public WorkRunnable(int kind, Object owner, Object payload, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        NotificationIcon task = (NotificationIcon) payload;
        scan((DownloadController) owner, task.toRecord());
    }

    /** Hands a finished download's file to the media scanner; MediaScanListener stores the URI. */
    public static void scan(DownloadController controller, DownloadInfo record) {
        // scanFile returns at once and scans asynchronously. The one-element path and MIME arrays
        // line up by index, and the listener gets the controller's ScanRequest and the record.
        MediaScannerConnection.scanFile(controller.app, new String[]{record.fileName},
                new String[]{record.mimeType}, new MediaScanListener(new ScanRequest(controller), record));
    }
}
