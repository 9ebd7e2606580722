/*
 * Forwards a re-read download list to a DownloadController when built with kind 28; every other
 * kind ignores the list.
 */
package callbacks;

import java.util.ArrayList;

import polaris.downloader.download.DownloadController;

/**
 * Holds a target by kind. Kind 28 (a DownloadController) takes the downloads read again on handler
 * 3 and hands the list to the download manager, which refreshes its list listeners. Kind 29 only
 * holds the downloading screen for its select-all button.
 */
public final class TaskCallback implements ListCallback {
    public final int kind;
    public final Object target;

    public TaskCallback(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onDownloadsChanged(ArrayList downloads) {
        // Under kind 29 the target is not a DownloadController, so returning early keeps the cast
        // below limited to kind 28.
        if (kind != 28) return;
        DownloadController controller = (DownloadController) target;
        controller.onTasksUpdated(downloads);
    }
}
