/*
 * Decides, for one task record at a time, whether it starts now, waits, or is left alone. A record
 * first becomes the controller's active entry for its taskId, unless another record with that id
 * is already running. A record that cannot run yet may re-enter schedule on its own after the
 * retry delay. A record that can run gets a new engine, stored on it as runner and future once the
 * executor takes it.
 */
package polaris.downloader.download;

import utils.ThreadHandlers;

/**
 * Starts queued downloads. For a task record read from the database it builds the engine that
 * fits (HlsDownloadTask for an HLS playlist, else DownloadTask), asks the record whether it may
 * run now (canRun: status, backoff, network rules) and hands the engine to the DownloadExecutor,
 * which keeps to the thread limit. Runs on handler 3, the controller's thread.
 */
public final class DownloadScheduler {
    /** How often a task waiting out its retry backoff is looked at again. */
    public static final long RETRY_CHECK_MS = 5000L;

    private DownloadScheduler() {
    }

    /**
     * Either test is enough: a MIME type containing mpegurl, such as
     * application/vnd.apple.mpegurl, or a URL path ending in .m3u8. For /v/index.M3U8?t=1 the
     * query is cut off and the lowercased path matches.
     */
    public static boolean isHls(NotificationIcon task) {
        String mimeType = task.mimeType == null ? "" : task.mimeType.toLowerCase();
        if (mimeType.contains("mpegurl")) {
            return true;
        }
        String url = task.url == null ? "" : task.url.toLowerCase();
        int query = url.indexOf('?');
        return (query >= 0 ? url.substring(0, query) : url).endsWith(".m3u8");
    }

    public static void schedule(DownloadController controller, NotificationIcon task) {
        // activeTasks holds at most one record per taskId. A running record keeps its place, and
        // the new one returns without being stored.
        Object current = controller.activeTasks.get(task.taskId);
        if (current != null && current != task) {
            NotificationIcon other = (NotificationIcon) current;
            if (other.runner != null && other.runner.isRunning()) {
                // The download already runs under another record.
                return;
            }
        }
        controller.activeTasks.put(task.taskId, task);
        // A record whose own engine is still running is only re-registered, so scheduling it twice
        // does not start a second engine.
        if (task.runner != null && task.runner.isRunning()) {
            return;
        }
        // A start (189) kept off mobile data (Wi-Fi only: bit 1 not in its mask) is judged by
        // canRun's network rule, as a task waiting for a network: on mobile data it waits for Wi-Fi (197).
        if (task.status == 189 && (task.allowedNetworkMask & 1) == 0) {
            task.status = 196;
        }
        if (!task.canRun()) {
            if (task.status == 195 && task.cancelFlag == 0) {
                ThreadHandlers.getHandler(3).postDelayed(() -> {
                    // The delayed check runs only if this record is still the active one for its
                    // id, so a record that was replaced or removed in the meantime stops retrying.
                    if (controller.activeTasks.get(task.taskId) == task) {
                        schedule(controller, task);
                    }
                }, RETRY_CHECK_MS);
            }
            return;
        }
        DownloadWorker engine;
        if (isHls(task)) {
            engine = new HlsDownloadTask(controller.downloadInfoProvider, task, controller.sourceHelper, controller);
        } else {
            engine = new DownloadTask(controller.downloadInfoProvider, task, controller.sourceHelper, controller, controller);
        }
        // The record keeps its engine and the executor's future, and later schedule calls look at
        // runner to see whether it runs.
        task.runner = engine;
        task.lastAttemptTime = System.currentTimeMillis();
        task.future = DownloadExecutor.getInstance().enqueue(engine);
    }
}
