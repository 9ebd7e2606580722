/*
 * Contract the download manager uses to push list changes to a screen: one full load, then
 * progress, insert, removal and status events, each keyed by task id.
 */
package callbacks;

import java.util.ArrayList;

import polaris.downloader.download.DownloadInfo;

/**
 * Listener in the download manager's list: told of the loaded task list, progress, new tasks,
 * removed tasks and status changes, always on the manager's event thread.
 */
public interface DownloadListCallback {
    void onItemsLoaded(ArrayList items);

    void onProgressUpdated(long taskId, long downloadedBytes, long progressBytes, long totalBytes, long speed, long remainingTime);

    void onItemInserted(boolean isNew, long taskId, DownloadInfo record);

    /**
     * Several tasks can go at once, so their ids come as one array.
     */
    void onItemsRemoved(long[] taskIds);

    void onItemStatusChanged(int status, int errorCode, long taskId);
}
