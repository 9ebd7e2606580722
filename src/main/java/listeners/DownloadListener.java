/*
 * Declares the download list events the controller reports: the whole task list, one task's
 * progress or record, a batch of deleted ids, and status changes, each tied to its task id.
 */
package listeners;

import java.util.ArrayList;

import polaris.downloader.download.DownloadInfo;

/**
 * The download list's events as the download controller hands them to the download manager, which
 * reposts each one to its own list listeners (callbacks.DownloadListCallback) on the main thread.
 */
public interface DownloadListener {
    void onTasksUpdated(ArrayList tasks);

    void onProgressUpdated(long taskId, long currentBytes, long boostBytes, long totalBytes, long boostSpeed, long speed);

    void updateTask(boolean flag, long taskId, DownloadInfo info);

    void deleteTasks(long[] taskIds);

    void updateStatus(int status, int errorCode, long taskId);
}
