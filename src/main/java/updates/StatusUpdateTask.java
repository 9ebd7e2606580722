/*
 * Does the status write on the thread that runs it, then reports the outcome on the given handler.
 */
package updates;

import android.os.Handler;

import app.browser.tasks.TaggedWrapper;
import app.shared.data.DownloadDatabase;

/**
 * Writes one download's status on the database thread, then tells the callback on its handler
 * whether a row changed.
 */
public final class StatusUpdateTask implements Runnable {
    public final DownloadDatabase database;
    public final long taskId;
    public final int status;
    public final Handler handler;
    public final TaggedWrapper callback;

    public StatusUpdateTask(DownloadDatabase database, long taskId, int status, Handler handler, TaggedWrapper callback) {
        this.database = database;
        this.taskId = taskId;
        this.status = status;
        this.handler = handler;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Whatever the outcome, updated is passed on; the callback is told in both cases.
        boolean updated = database.updateStatus(status, taskId);
        // The callback runs later on the handler's looper thread, with the status and taskId this
        // task was built with.
        handler.post(() -> callback.onStatusChanged(status, taskId, updated));
    }
}
