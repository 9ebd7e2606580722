package engine;

import java.util.ArrayList;

import callbacks.StateListener;
import polaris.downloader.download.DownloadInfo;

/**
 * What the download controller reports to the download manager, which passes it on to the
 * manager's list listeners on the main thread.
 */
public interface EngineCallback extends StateListener {
    void onTasksUpdated(ArrayList tasks);

    void onProgressUpdated(long taskId, long currentBytes, long boostBytes, long totalBytes, long boostSpeed, long speed);

    void updateTask(boolean flag, long taskId, DownloadInfo info);

    void deleteTasks(long[] taskIds);

    void updateStatus(int status, int errorCode, long taskId);
}
