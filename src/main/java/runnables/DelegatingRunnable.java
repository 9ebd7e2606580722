/*
 * run hands owner as the DownloadController and payload as the DownloadInfo to
 * work.WorkRunnable.scan. The last constructor argument is not stored.
 */
package runnables;

import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadInfo;

/**
 * Background work by kind. Kind 28: a finished download has no media URI yet (scoped storage); its
 * file is handed to the media scanner, and MediaScanListener stores the URI the scan gives.
 */
public final class DelegatingRunnable implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object payload;

    public DelegatingRunnable(int kind, Object owner, Object payload, boolean unused) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
    }

    @Override
    public final void run() {
        // owner and payload must have these types, or the casts throw ClassCastException.
        work.WorkRunnable.scan((DownloadController) owner, (DownloadInfo) payload);
    }
}
