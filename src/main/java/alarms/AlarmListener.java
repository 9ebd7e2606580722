/*
 * Mirrors download manager callbacks into system notifications. A HashMap keeps the latest
 * DownloadInfo per task id. Each callback updates that entry and calls show, which rebuilds and
 * reposts the task's notification, and removal cancels it. The notification channel is created
 * lazily on the first show.
 */
package alarms;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.core.app.NotificationCompat;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import callbacks.DownloadListCallback;
import core.DownloadInitializer;
import polaris.downloader.R;
import polaris.downloader.download.DownloadInfo;

/**
 * App-wide listener in the download manager's list that keeps one system notification per task
 * in step with its state (DownloadInfo status 1 pending, 2 running, 4 paused, 8 done, 16 failed).
 * Tapping one sends download_nofity_onclick with the task id to DownloadStatusNotificationReceiver.
 */
public final class AlarmListener implements DownloadListCallback {
    public static final String CHANNEL_ID = "download";

    /**
     * Maps task id to its latest DownloadInfo. Progress and status updates for ids not in the map
     * are ignored, so a task must be loaded or inserted first.
     */
    public final HashMap<Long, DownloadInfo> tasks = new HashMap<>();
    /**
     * Set after the first show, so the channel is made at most once per listener. Below API 26 it
     * is set without creating anything, because channels do not exist there.
     */
    public boolean channelCreated;

    @Override
    public void onItemsLoaded(ArrayList items) {
        for (Object item : items) {
            DownloadInfo info = (DownloadInfo) item;
            // Loading only fills the map. No notification appears until a later progress, status
            // or insert callback for that task.
            tasks.put(info.taskId, info);
        }
    }

    @Override
    public void onProgressUpdated(long taskId, long downloadedBytes, long progressBytes, long totalBytes, long speed, long remainingTime) {
        DownloadInfo info = tasks.get(taskId);
        if (info != null) {
            info.downloadedBytes = downloadedBytes;
            info.progressBytes = progressBytes;
            info.totalBytes = totalBytes;
            show(info);
        }
    }

    @Override
    public void onItemInserted(boolean isNew, long taskId, DownloadInfo record) {
        // put replaces any earlier record for the id, so a re-added task shows its new record's
        // state.
        tasks.put(taskId, record);
        show(record);
    }

    @Override
    public void onItemsRemoved(long[] taskIds) {
        NotificationManager manager = notificationManager();
        for (long taskId : taskIds) {
            tasks.remove(taskId);
            // Cancels under the task id cast to int, the same id show posts under, so exactly that
            // task's notification goes.
            manager.cancel((int) taskId);
        }
    }

    @Override
    public void onItemStatusChanged(int status, int errorCode, long taskId) {
        DownloadInfo info = tasks.get(taskId);
        if (info != null) {
            info.status = status;
            info.errorCode = errorCode;
            show(info);
        }
    }

    public NotificationManager notificationManager() {
        // The context comes from the DownloadInitializer singleton on every call, so it must be
        // set up before any callback arrives.
        Context context = DownloadInitializer.getInstance().context;
        return (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    /**
     * Posts or replaces the task's notification; its id is the task id. Only a running task's
     * notification is ongoing, and a finished one goes away when tapped.
     */
    public void show(DownloadInfo info) {
        Context context = DownloadInitializer.getInstance().context;
        NotificationManager manager = notificationManager();
        // createNotificationChannel exists only from API 26. IMPORTANCE_LOW keeps the frequent
        // progress updates silent.
        if (!channelCreated && Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.download), NotificationManager.IMPORTANCE_LOW));
        }
        channelCreated = true;

        // A null or empty fileName falls back to the title. Otherwise only the last path segment
        // is shown, e.g. /sdcard/Download/a.mp4 shows as a.mp4.
        String name = TextUtils.isEmpty(info.fileName) ? info.title : new File(info.fileName).getName();
        Intent intent = new Intent("polaris.view.videodownloader.intent.action.download_nofity_onclick");
        intent.setPackage(context.getPackageName());
        intent.putExtra("download_notification_status_key_id", (int) info.taskId);
        // 201326592 is FLAG_IMMUTABLE | FLAG_UPDATE_CURRENT.
        PendingIntent click = PendingIntent.getBroadcast(context, (int) info.taskId, intent, 201326592);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setContentTitle(name)
                .setContentIntent(click)
                .setOnlyAlertOnce(true);
        switch (info.status) {
            case 2: {
                builder.setSmallIcon(android.R.drawable.stat_sys_download).setOngoing(true);
                if (info.totalBytes > 0) {
                    // Percent done, e.g. 30 of 120 bytes gives 30 * 100 / 120 = 25. The multiply
                    // happens in long before the int cast, so large byte counts do not overflow.
                    builder.setProgress(100, (int) (info.downloadedBytes * 100 / info.totalBytes), false);
                } else {
                    // A total of 0 or less shows an indeterminate bar instead of dividing by zero.
                    builder.setProgress(0, 0, true);
                }
                break;
            }
            case 4:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(context.getString(R.string.download_detail_pause));
                break;
            case 8:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setAutoCancel(true)
                        .setContentText(context.getString(R.string.download_notify_finish));
                break;
            case 16:
                builder.setSmallIcon(android.R.drawable.stat_notify_error)
                        .setContentText(context.getString(R.string.download_status_failed));
                break;
            // Status 1 and any status not listed above show the pending text.
            default:
                builder.setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentText(context.getString(R.string.download_pending));
                break;
        }
        manager.notify((int) info.taskId, builder.build());
    }
}
