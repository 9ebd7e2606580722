package polaris.downloader.download;

/**
 * Runnable download job that can also report whether it is running.
 */
public interface DownloadWorker extends Runnable {
    boolean isRunning();
}
