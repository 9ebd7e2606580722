/*
 * Registers a DownloadInfo under its task id in the manager's tasks map, then tells every
 * registered DownloadListCallback that an item was inserted, passing isNew through. The listener
 * walk runs while holding manager.lock and between beginIteration and endIteration. endIteration
 * sits in a finally block, so it runs even if a listener throws.
 */
package polaris.downloader.download;

import java.util.ArrayList;

import callbacks.DownloadListCallback;

/**
 * 更新列表任务
 */
public final class AddDownloadTask implements Runnable {

    public final DownloadManager2 manager;
    public final long taskId;
    public final DownloadInfo download;
    public final boolean isNew;

    public AddDownloadTask(DownloadManager2 manager, long taskId, DownloadInfo download, boolean isNew) {
        super();
        this.manager = manager;
        this.taskId = taskId;
        this.download = download;
        this.isNew = isNew;
    }

    @Override
    public void run() {
        // A task id already tracked is ignored, so a listener sees onItemInserted once per id and the
        // first DownloadInfo stays.
        if (!manager.tasks.containsKey(taskId)) {
            // The map write happens before the lock is taken; only the listener walk is
            // synchronized.
            manager.tasks.put(taskId, download);
            synchronized (manager.lock) {
                manager.queue.beginIteration();
                try {
                    final ArrayList<?> listeners = (ArrayList<?>) manager.queue.listeners;
                    // N is read once, so a listener added during dispatch is not reached in this
                    // pass. Null slots are skipped.
                    final int N = listeners.size();
                    for (int i = 0; i < N; i++) {
                        final DownloadListCallback listener = (DownloadListCallback) listeners.get(i);
                        if (listener != null) {
                            listener.onItemInserted(isNew, taskId, download);
                        }
                    }
                } finally {
                    manager.queue.endIteration();
                }
            }
        }
    }
}
