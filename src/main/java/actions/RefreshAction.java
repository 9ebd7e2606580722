/*
 * Runnable and RxJava Action whose kind picks the follow-up. Kind 1 treats target as a
 * HistoryFragment. Any other kind treats it as a DownloadController: it re-reads the downloads
 * through ThreadHandlers slot 1, and the result comes back on handler 3.
 */
package actions;

import java.util.ArrayList;

import app.browser.tasks.HistoryFragment;
import callbacks.ListCallback;
import io.reactivex.functions.Action;
import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadInfo;
import utils.ThreadHandlers;

/**
 * What follows a change, by kind. Kind 1: the history was cleared; the history list shows its
 * empty state. Kind 28 (on handler 3): a download's row was reset to start over; the downloads are
 * read again for the list, and each one waiting to start (list status 1) that is not running is
 * started.
 */
public final class RefreshAction implements Runnable, Action {
    public final int kind;
    public final Object target;

    public RefreshAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 1:
                ((HistoryFragment) target).showEmptyState();
                return;
            default: {
                DownloadController controller = (DownloadController) target;
                ListCallback restart = (ArrayList downloads) -> {
                    controller.onTasksUpdated(downloads);
                    for (Object item : downloads) {
                        DownloadInfo info = (DownloadInfo) item;
                        // status is the list code, so 1 means pending. activeTasks holds tasks
                        // already running, so only pending tasks with no running entry are
                        // resumed.
                        if (info.status == 1 && !controller.activeTasks.containsKey(info.taskId)) {
                            controller.scheduleResume(info.taskId);
                        }
                    }
                };
                // Runs kind 14 of androidx.fragment.app.c_2. The restart callback fires only after
                // all rows are read, so onTasksUpdated sees the fresh list before any resume
                // starts.
                ThreadHandlers.post(1, new androidx.fragment.app.c_2(controller.database, ThreadHandlers.getHandler(3), restart, 14));
            }
        }
    }
}
