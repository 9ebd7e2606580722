/*
 * Pauses or resumes a batch of downloads when run, one id at a time. With pause true, each id's
 * entry in the controller's activeTasks is cancelled. With pause false, each id goes to the
 * controller's scheduleResume. All four values are fixed at construction, so every run of one
 * instance replays the same batch.
 */
package androidx.fragment.app;

import polaris.downloader.download.DownloadController;
import polaris.downloader.download.NotificationIcon;

/**
 * The app's merged runnable filed under this name. Kind 3, on the controller's thread (handler 3):
 * pauses the given downloads (their running entries are cancelled) or, with pause false, starts
 * them again.
 */
public final class g_2 implements Runnable {
    public final int kind;
    public final DownloadController controller;
    public final long[] taskIds;
    public final boolean pause;

    public g_2(int kind, DownloadController controller, long[] taskIds, boolean pause) {
        this.kind = kind;
        this.controller = controller;
        this.taskIds = taskIds;
        this.pause = pause;
    }

    @Override
    public final void run() {
        for (long taskId : taskIds) {
            if (pause) {
                // An id with no running entry is skipped, so pausing a download that is not
                // running does nothing.
                NotificationIcon entry = (NotificationIcon) controller.activeTasks.get(taskId);
                if (entry != null) {
                    entry.cancel();
                }
            } else {
                // Resuming calls scheduleResume for every id with no check against activeTasks.
                controller.scheduleResume(taskId);
            }
        }
    }
}
