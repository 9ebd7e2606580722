/*
 * Stores a new retryCount on the DownloadInfo tracked under taskId in manager.tasks. No listener
 * is notified, and an untracked id is ignored.
 */
package polaris.downloader.download;

/**
 * 重试次数更新任务
 */
public final class RetryCountTask implements Runnable {

    public final DownloadManager2 manager;
    public final long taskId;
    public final int retryCount;

    public RetryCountTask(DownloadManager2 manager, long taskId, int retryCount) {
        super();
        this.manager = manager;
        this.taskId = taskId;
        this.retryCount = retryCount;
    }

    @Override
    public void run() {
        DownloadInfo download = (DownloadInfo) manager.tasks.get(taskId);
        if (download != null) {
            download.retryCount = this.retryCount;
        }
    }
}
