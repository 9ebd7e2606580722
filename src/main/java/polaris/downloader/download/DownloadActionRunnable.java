package polaris.downloader.download;

import android.content.ContentValues;

import actions.RefreshAction;
import app.shared.data.DownloadDatabase;
import utils.ThreadHandlers;

/**
 * Runs one action on a task by id. 0 pauses the live entry (DownloadManager2.pauseTask), 1 resets its stored progress in the
 * database, and any other value cancels the live entry. Actions on a live entry do nothing if the
 * id is not active.
 */
public final class DownloadActionRunnable implements Runnable {
    public final int action;
    public final DownloadController controller;
    public final long taskId;

    public DownloadActionRunnable(DownloadController downloadController, long j, int i) {
        this.action = i;
        this.controller = downloadController;
        this.taskId = j;
    }

    @Override
    public final void run() {
        switch (this.action) {
            case 0:
                NotificationIcon downloadEntry = (NotificationIcon) this.controller.activeTasks.get(this.taskId);
                if (downloadEntry != null) {
                    downloadEntry.cancel();
                }
                return;
            case 1:
                DownloadController downloadController = this.controller;
                downloadController.getClass();
                // A running download is stopped first; the reset below follows once its run has
                // ended (its last record written and its entry gone from the active tasks).
                NotificationIcon running = (NotificationIcon) downloadController.activeTasks.get(this.taskId);
                if (running != null && running.runner != null && running.runner.isRunning()) {
                    running.cancel();
                    runWhenEnded(running);
                    return;
                }
                // reset the stored progress so the download starts over
                ContentValues contentValues = new ContentValues();
                contentValues.put("current_bytes", 0);
                contentValues.put("boost_bytes", 0);
                // -1 marks the total size as not yet known.
                contentValues.put("total_bytes", -1);
                contentValues.put("control", 0);
                // Moves the task back to the starting status, 189, with failures and elapsed time
                // reset to zero.
                contentValues.put("status", 189);
                contentValues.put("numfailed", 0);
                contentValues.put("download_time", 0);
                DownloadDatabase downloadDatabase = downloadController.database;
                if (downloadDatabase != null) {
                    RefreshAction refreshAction = new RefreshAction(28, downloadController);
                    downloadDatabase.update(this.taskId, contentValues, refreshAction);
                }
                return;
            default:
                NotificationIcon downloadEntry2 = (NotificationIcon) this.controller.activeTasks.get(this.taskId);
                if (downloadEntry2 != null) {
                    // The entry is only flagged here, with status 197. Whatever runs the entry
                    // must see the flag and stop.
                    downloadEntry2.stopStatus = 197;
                    downloadEntry2.stopRequested = true;
                }
                return;
        }
    }

    /**
     * Runs this action again once the stopped entry has left the active tasks (looked at every 100 ms), or has
     * ended waiting for a retry or a network (195 to 197), which keeps it there.
     */
    private void runWhenEnded(NotificationIcon stopped) {
        ThreadHandlers.getHandler(3).postDelayed(() -> {
            if (this.controller.activeTasks.get(this.taskId) == stopped && (stopped.status < 195 || stopped.status > 197)) {
                runWhenEnded(stopped);
            } else {
                run();
            }
        }, 100);
    }
}
