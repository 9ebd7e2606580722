/*
 * Holds the state of one download task and decides whether it may run now. `canRun` checks the
 * cancel flag, then the status: some statuses may always run, status 199 needs mounted external
 * storage, 195 waits out a retry delay, and 196/197 check the current network. Status changes go
 * through `setStatus`, which posts each real change to the controller's database on handler 1.
 * `cancel` and `onFinished` end a run, and `onFinished` either drops the task from the
 * controller's active tasks or hands it back to the scheduler. `toRecord` copies the task into a
 * DownloadInfo for the list.
 */
package polaris.downloader.download;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.media.session.g_2;

import app.browser.tasks.TaggedWrapper;
import utils.ThreadHandlers;

import java.util.ArrayList;
import java.util.concurrent.FutureTask;

import nf.DownloadNotifier;
import app.shared.data.DownloadDatabase;
import updates.StatusUpdateTask;
import callbacks.TaskListener;
import callbacks.ProgressListener;
import callbacks.StateListener;
import files.FileHelper;

public final class NotificationIcon {
    public String fileName;
    public long lastAttemptTime;
    public DownloadWorker runner;
    public String userAgent;
    public String referrer;
    public int allowedNetworkMask;
    public String mimeType;
    public long taskId;
    public int status;
    public int mobileAllowed;
    public String title;
    public int retryCount;
    public String url;
    public String filePath;
    public final FileHelper networkMonitor;
    public String directory;
    public final DownloadNotifier repository;
    /**
     * Set once in the constructor to a value from 0 to 1000 and added to the 1000 ms base of the
     * retry backoff.
     */
    public final int randomOffset;
    public int errorCode;
    public String eTag;
    public volatile int progress;
    public final TaskListener owner;
    public final ProgressListener scheduler;
    public final StateListener observer;
    public final ArrayList listeners = new ArrayList();
    public String cookies;
    public FutureTask future;
    public boolean paused;
    public long totalBytes;
    public long downloadedBytes;
    public int retryDelay;
    public long progressBytes;
    public long speed;
    /**
     * Set to 1 by `cancel`; `canRun` then returns false for every status.
     */
    public volatile int cancelFlag;
    public String savePath;
    public String downloadFile;
    public String mediaUri;
    public int method;
    public long boostBytes;
    public long downloadTime;
    public boolean notified;
    public volatile boolean stopRequested;
    public int stopStatus;
    public String resumeData;

    /**
     * Setting the current status again does nothing, so no duplicate update is posted.
     */
    public final void setStatus(int newStatus) {
        if (this.status == newStatus) {
            return;
        }
        this.status = newStatus;
        dispatchStatus(newStatus);
    }

    public final boolean canRun() {
        if (cancelFlag == 1) {
            return false;
        }
        // Status 0 may always run, and so may statuses 189 to 193 below.
        if (status == 0) {
            return true;
        }
        if (status == 199) {
            return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        }
        switch (status) {
            case 189:
            case 190:
            case 191:
            case 192:
            case 193:
                return true;
            default:
                switch (status) {
                    case 195:
                        long now = System.currentTimeMillis();
                        // 计算下次允许重试的时间
                        long retryAt;
                        // A first retry is due at once, and a positive `retryDelay` overrides the
                        // backoff. Otherwise the wait doubles with each retry: with retryCount 3
                        // and randomOffset 500 it is 4 * 30 * 1500 = 180000 ms.
                        if (retryCount == 0) {
                            retryAt = now;
                        } else if (retryDelay > 0) {
                            retryAt = lastAttemptTime + retryDelay;
                        } else {
                            retryAt = lastAttemptTime + (long) ((1 << retryCount - 1) * 30 * (randomOffset + 1000));
                        }
                        // An early retry returns false but leaves the status unchanged.
                        if (retryAt > now)
                            return false;
                        return true;
                    case 196:
                    case 197:
                        NetworkInfo networkInfo = networkMonitor.getActiveNetworkInfo();
                        // The value 2 stands for both "no connected network" and Wi-Fi: with no
                        // connection it falls through to status 196, and for Wi-Fi it is the bit
                        // tested against the allowed mask.
                        int netType = 2;
                        if (networkInfo != null && networkInfo.isConnected()) {
                            if (NetworkInfo.DetailedState.BLOCKED.equals(networkInfo.getDetailedState()))
                                netType = 7;
                            else {
                                int type = networkInfo.getType();
                                // 将网络类型映射为掩码位
                                switch (type) {
                                    case ConnectivityManager.TYPE_MOBILE:
                                        netType = 1;
                                        break;
                                    case ConnectivityManager.TYPE_WIFI:
                                        break;
                                    case ConnectivityManager.TYPE_BLUETOOTH: {
                                        netType = 4;
                                        break;
                                    }
                                    default:
                                        netType = 0;
                                }
                                // A network type allowed by the mask may run unless the size is
                                // known on a non-Wi-Fi link without the size-limit bypass
                                // (mobileAllowed), which leads to status 197.
                                if ((allowedNetworkMask & netType) != 0) {
                                    if (totalBytes > 0 && type != ConnectivityManager.TYPE_WIFI) {
                                        if (mobileAllowed == 0 && totalBytes > 0) {
                                            netType = 4;
                                        } else {
                                            return true;
                                        }
                                    } else {
                                        return true;
                                    }
                                } else {
                                    // A disallowed mobile link gives 3 (status 197); any other
                                    // disallowed link, including unlisted types mapped to 0, gives
                                    // 6 (status 196).
                                    if (netType != 1) {
                                        netType = 6;
                                    } else {
                                        netType = 3;
                                    }
                                }
                            }
                        }
                        // Example: mobile allowed by the mask, totalBytes 5000000 and
                        // mobileAllowed 0 gives 4, so the task moves to 197 and returns false.
                        switch (netType) {
                            case 1:
                                return true;
                            case 3:
                            case 4:
                                setStatus(197);
                                break;
                            case 2:
                            case 5:
                            case 6:
                            case 7:
                            default:
                                setStatus(196);
                                break;
                        }
                        return false;
                    default:
                        return false;
                }
        }
    }

    /**
     * Copies fields into a DownloadInfo record; the field pairings (url into title, savePath into
     * url, and so on) are deliberate and must match how records are read.
     */
    public final DownloadInfo toRecord() {
        DownloadInfo info = new DownloadInfo();
        info.taskId = taskId;
        info.title = url;
        info.url = savePath;
        info.filePath = referrer;
        info.mimeType = mimeType;
        info.status = g_2.B(status);
        info.errorCode = g_2.o(status);
        info.fileName = filePath;
        info.directory = mediaUri;
        info.downloadedBytes = downloadedBytes;
        info.totalBytes = totalBytes;
        return info;
    }

    /**
     * Posts the status change with the task id to handler 1 as a StatusUpdateTask on the
     * controller's database, passing handler 3 and a callback that wraps the controller; `owner`
     * must be a DownloadController.
     */
    public final void dispatchStatus(int statusUpdate) {
        long taskId = this.taskId;
        DownloadController controller = (DownloadController) owner;
        DownloadDatabase database = controller.database;
        TaggedWrapper callback = new TaggedWrapper(26, controller);
        Handler handler = ThreadHandlers.getHandler(3);
        ThreadHandlers.post(1, new StatusUpdateTask(database, taskId, statusUpdate, handler, callback));
    }

    public final void cancel() {
        synchronized (this) {
            // Set first and under this object's lock; canRun then always returns false.
            cancelFlag = 1;
        }
        // A task whose runner is still running becomes 193; one that is queued or idle becomes
        // 194.
        if (runner != null && runner.isRunning()) {
            setStatus(193);
        } else {
            setStatus(194);
        }
        if (future != null) {
            // `cancel(false)` does not interrupt a running thread; taking the future out of the
            // executor queue under its lock stops a queued one from starting.
            future.cancel(false);
            // 将任务从队列中移除
            DownloadExecutor executor = DownloadExecutor.getInstance();
            synchronized (executor) {
                if (((ArrayList) executor.queue).contains(future)) {
                    ((ArrayList) executor.queue).remove(future);
                }
            }
        }
    }

    /**
     * The engine has written the final status of this run; the record takes it, which reports it
     * to the controller, and leaves the active tasks unless it is to run again.
     */
    public final void onFinished(int finalStatus) {
        // Runner and future are cleared before the status changes, so a later `cancel` sees no
        // running runner and sets 194.
        runner = null;
        future = null;
        setStatus(finalStatus);
        DownloadController controller = (DownloadController) owner;
        // Statuses 195, 196 and 197 mean waiting for a retry or a network, so only other statuses
        // leave the active tasks; without a controller neither step runs.
        if (controller != null && finalStatus != 195 && finalStatus != 196 && finalStatus != 197) {
            // Dropped only after the status event setStatus sent (handler 1, then 3) has read it:
            // the finished download's scan and banner take this record from activeTasks.
            ThreadHandlers.post(1, () -> ThreadHandlers.post(3, () -> controller.activeTasks.remove(taskId, this)));
        } else if (controller != null) {
            // Waiting for a retry or a network: the scheduler tries it again when it can run.
            DownloadScheduler.schedule(controller, this);
        }
    }

    public NotificationIcon(Context context, FileHelper networkMonitor, DownloadNotifier repository, TaskListener owner, ProgressListener scheduler, StateListener observer) {
        this.networkMonitor = networkMonitor;
        this.repository = repository;
        // Drawn once per task, so the backoff jitter stays the same across all of its retries.
        randomOffset = RandomSource.random.nextInt(1001);
        this.owner = owner;
        this.scheduler = scheduler;
        this.observer = observer;
        paused = false;
    }
}
