/*
 * Hands a re-read download task to DownloadScheduler, first adding mobile data to its allowed
 * networks when the caller's flag asks for it. The new mask is applied to the in-memory task at
 * once and written to the database on handler 1, so scheduling does not wait for the write.
 */
package com.google.android.gms.measurement.internal;

import android.content.ContentValues;

import polaris.downloader.download.DownloadController;
import polaris.downloader.download.DownloadScheduler;
import polaris.downloader.download.NotificationIcon;

/**
 * The app's merged runnable filed under this name. Kind 2, posted by DownloadController.pauseTask
 * on handler 3 once the record is read again: the task goes to the scheduler. A first follow-up
 * flag of true lets it use mobile data (bit 1 of its allowed networks, stored too).
 */
public final class c1 implements Runnable {
    public final DownloadController controller;
    public final NotificationIcon task;
    public final boolean[] next;
    public final long taskId;
    public final boolean stopSelf;
    public final int kind;

    public c1(DownloadController controller, NotificationIcon task, boolean[] next, long taskId, boolean stopSelf, int kind) {
        this.controller = controller;
        this.task = task;
        this.next = next;
        this.taskId = taskId;
        this.stopSelf = stopSelf;
        this.kind = kind;
    }

    @Override
    public void run() {
        // With no task, or with taskId -1, nothing is changed or scheduled.
        if (task == null || taskId == -1L) {
            return;
        }
        // The flag array may be null or empty, and a mask that already has bit 1 skips the write.
        // Example: mask 2 with next[0] true becomes 3 and 3 is stored; mask 3 stays as it is and
        // no update is posted.
        if (next != null && next.length > 0 && next[0] && (task.allowedNetworkMask & 1) == 0) {
            task.allowedNetworkMask |= 1;
            ContentValues values = new ContentValues();
            values.put("allowed_network_types", task.allowedNetworkMask);
            // The write runs on handler 1 while this thread goes on, so the scheduler sees the new
            // mask in memory before the database holds it.
            utils.ThreadHandlers.post(1, () -> controller.database.updateDownload(taskId, values));
        }
        // Scheduling happens whether or not the mask changed.
        DownloadScheduler.schedule(controller, task);
    }
}
