/*
 * Posts a download list refresh to handler slot 3; run does the same whatever kind holds.
 */
package ui;

import polaris.downloader.download.DownloadCallbackRunnable;
import polaris.downloader.download.DownloadManager2;
import utils.ThreadHandlers;

/**
 * Main-thread follow-ups by kind. Kind 5: a new download was queued for insertion; the download
 * list is read again (after the insert, since both go through the database thread in order), so
 * the new row reaches the list listeners.
 */
public final class MainThreadAction implements Runnable {
    public final int kind;

    public MainThreadAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        // The DownloadCallbackRunnable gets the download manager's handler and 1; posting it on
        // slot 3 queues it behind work already sent to that slot's thread.
        ThreadHandlers.post(3, new DownloadCallbackRunnable(DownloadManager2.getInstance().handler, 1));
    }
}
