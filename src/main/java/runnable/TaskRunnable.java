/*
 * run reads the DownloadController from holder.extra and checks for taskId in its activeTasks
 * before each heartbeat. If the heartbeat succeeds, it posts itself again on handler 3 of
 * ThreadHandlers.
 */
package runnable;

import app.core.MultiHolder;
import polaris.downloader.download.DownloadController;
import polaris.downloader.extractor.NicoNicoStreamInfo;
import utils.ThreadHandlers;

/**
 * Kind 1 keeps a NicoNico stream session alive while its download runs: it sends a heartbeat and,
 * if the server took it and the task is still active, comes back after the stream's heartbeat
 * timeout. A refused heartbeat or a finished task ends the loop.
 */
public final class TaskRunnable implements Runnable {
    public final int kind;
    public final long taskId;
    public final MultiHolder holder;
    public final NicoNicoStreamInfo streamInfo;

    public TaskRunnable(int kind, long taskId, MultiHolder holder, NicoNicoStreamInfo streamInfo) {
        this.kind = kind;
        this.taskId = taskId;
        this.holder = holder;
        this.streamInfo = streamInfo;
    }

    @Override
    public void run() {
        DownloadController controller = (DownloadController) holder.extra;
        // The active check runs first, so a removed task sends no more heartbeats. Because of &&,
        // a failed heartbeat posts nothing.
        if (controller.activeTasks.containsKey(taskId) && streamInfo.sendHeartBeat()) {
            // Posting the same instance keeps one chain per task. postDelayed reads the timeout as
            // milliseconds, and it is read again on every round.
            ThreadHandlers.get(3).postDelayed(this, streamInfo.getHeartbeatTimeout());
        }
    }
}
