/*
 * Receives download list changes at three sizes: the whole list, one task by id, or a set of ids.
 */
package callbacks;

import java.util.ArrayList;

import polaris.downloader.download.DownloadInfo;

/**
 * Told of changes to the list of downloads: the list read again, one download added or changed,
 * downloads removed.
 */
public interface TaskUpdateListener {
    void onTasksUpdated(ArrayList list);

    void updateTask(boolean stop, long taskId, DownloadInfo downloadInfo);

    /**
     * Ids come as an array, so a batch removal takes one call.
     */
    void removeTasks(long[] tasks);
}
