/*
 * Applies one progress sample to the DownloadInfo tracked under taskId and broadcasts it to every
 * DownloadListCallback. If the id is not in manager.tasks, the sample is dropped and no listener
 * hears it. Only the three byte counts are stored; speed and remainingTime are passed to listeners
 * but not kept.
 */
package polaris.downloader.download;

import java.util.ArrayList;

import callbacks.DownloadListCallback;

/**
 * 进度更新任务
 */
public final class ProgressUpdateTask implements Runnable {

    public final DownloadManager2 manager;
    public final long taskId;

    public final long downloadedBytes;
    public final long progressBytes;
    public final long totalBytes;
    public final long speed;
    public final long remainingTime;

    public ProgressUpdateTask(DownloadManager2 manager, long taskId, long downloadedBytes, long progressBytes, long totalBytes, long speed, long remainingTime) {
        super();
        this.manager = manager;
        this.taskId = taskId;
        this.downloadedBytes = downloadedBytes;
        this.progressBytes = progressBytes;
        this.totalBytes = totalBytes;
        this.speed = speed;
        this.remainingTime = remainingTime;
    }

    @Override
    public void run() {
        final DownloadInfo download = (DownloadInfo) manager.tasks.get(taskId);
        if (download != null) {
            // The counts are written before the lock is taken, so listeners that read the entry
            // see the new values.
            download.downloadedBytes = this.downloadedBytes;
            download.progressBytes = this.progressBytes;
            download.totalBytes = this.totalBytes;

            // 广播更新
            synchronized (manager.lock) {
                manager.queue.beginIteration();
                try {
                    final ArrayList<?> listeners = (ArrayList<?>) manager.queue.listeners;
                    // N is read once and null slots are skipped, matching AddDownloadTask.
                    // endIteration runs in finally even if a listener throws.
                    final int N = listeners.size();
                    for (int i = 0; i < N; i++) {
                        final DownloadListCallback listener = (DownloadListCallback) listeners.get(i);
                        if (listener != null) {
                            listener.onProgressUpdated(taskId, downloadedBytes, progressBytes, totalBytes, speed, remainingTime);
                        }
                    }
                } finally {
                    manager.queue.endIteration();
                }
            }
        }
    }
}
