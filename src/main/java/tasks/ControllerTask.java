/*
 * Builds a new NotificationIcon record for a download id on the current handler thread, then posts
 * DownloadController.pauseTask with that record to handler 1.
 */
package tasks;

import java.util.Arrays;

import polaris.downloader.download.DownloadController;
import polaris.downloader.download.NotificationIcon;

/**
 * Controller work posted on handler 3, picked by kind. Kind 2 starts a stored download again
 * (resume, retry): a fresh record goes to DownloadController.pauseTask, which must run on the
 * database thread (handler 1); value carries the follow-up flags (value[0]: allowed on mobile data).
 */
public final class ControllerTask implements Runnable {
    public final int kind;
    public final long id;
    public final DownloadController controller;
    public final boolean[] value;

    public ControllerTask(int kind, long id, DownloadController controller, boolean[] value) {
        this.kind = kind;
        this.id = id;
        this.controller = controller;
        // The flags are copied, so later changes to the caller's array do not reach the posted
        // work, and a null array becomes an empty one.
        this.value = value == null ? new boolean[0] : Arrays.copyOf(value, value.length);
    }

    @Override
    public void run() {
        DownloadController controller = this.controller;
        NotificationIcon task = new NotificationIcon(controller.app, controller.downloadInfoProvider,
                controller.sourceHelper, controller, controller, controller);
        task.taskId = id;
        // The lambda captures id, task and the copied flags; the record is built here, but
        // pauseTask runs later on handler 1's thread.
        utils.ThreadHandlers.post(1, () -> controller.pauseTask(id, task, true, value));
    }
}
