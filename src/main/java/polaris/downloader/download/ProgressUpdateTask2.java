/*
 * Applies a status change to one stored download and tells every registered list listener about
 * it, running on the handler that DownloadManager2.updateStatus posts it to. Listener notification
 * happens under the manager's lock and between beginIteration and endIteration, which lets
 * setListening null out a slot instead of removing it during the loop. A finished video (status 8)
 * also bumps two persisted counters.
 */
package polaris.downloader.download;

import android.text.TextUtils;

import java.util.ArrayList;

import delegates.PreferenceDelegate;
import filetypes.FileTypeSelector;
import callbacks.DownloadListCallback;
import polaris.downloader.BrowserApp;
import kotlin.reflect.KProperty;
import preferences.Preferences;
import app.util2.RemoteConfig;
import app.util2.FileNameUtils;

public final class ProgressUpdateTask2 implements Runnable {
    public final DownloadManager2 manager;
    public final long taskId;
    public final int status;
    /**
     * Filled from updateStatus's progress argument and written to the task's errorCode.
     */
    public final int reason;

    public ProgressUpdateTask2(DownloadManager2 manager, long taskId, int status, int reason) {
        this.manager = manager;
        this.taskId = taskId;
        this.status = status;
        this.reason = reason;
    }

    @Override
    public final void run() {
        DownloadInfo task = (DownloadInfo) manager.tasks.get(taskId);
        // A task id missing from the map ends the run with no listener called.
        if (task == null) return;

        task.status = status;
        task.errorCode = reason;

        synchronized (manager.lock) {
            manager.queue.beginIteration();
            try {
                ArrayList listeners = (ArrayList) manager.queue.listeners;
                // Size is read once; entries nulled during the walk are skipped below, and none is
                // removed while the depth is above zero.
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    DownloadListCallback listener = (DownloadListCallback) listeners.get(i);
                    if (listener != null) {
                        listener.onItemStatusChanged(status, reason, taskId);
                    }
                }
            } finally {
                // In finally so a throwing listener still lowers the depth; otherwise later
                // removals would keep nulling slots instead of removing them.
                manager.queue.endIteration();
            }
        }

        if (status == 8) {
            String filePath = task.fileName;
            // The type comes from fileName, and only videos update the counters.
            if (FileNameUtils.getFileType(filePath).equals("video")) {
                if (FileTypeSelector.instance == null) {
                    FileTypeSelector.instance = new FileTypeSelector();
                }
                FileTypeSelector.instance.getClass();

                Preferences current0 = BrowserApp.services.preferences;
                PreferenceDelegate notifier = current0.videoDownloadCount;
                KProperty key = Preferences.delegatedProperties[46];
                int current = ((Number) notifier.getValue(current0, key)).intValue();
                Preferences prefs = BrowserApp.services.preferences;
                // Read-modify-write of the stored count, so 3 becomes 4; the download count below
                // rises by one in the same step.
                prefs.videoDownloadCount.setValue(prefs, key, current + 1);

                Preferences prefs2 = BrowserApp.services.preferences;
                int downloadTotal = prefs2.getDownloadCount() + 1;
                KProperty countKey = Preferences.delegatedProperties[53];
                prefs2.downloadCount.setValue(prefs2, countKey, downloadTotal);
                BrowserApp.services.preferences.getDownloadCount();

                String countStr = RemoteConfig.getString("download_times");
                if (!TextUtils.isEmpty(countStr)) {
                    try {
                        Long.parseLong(countStr);
                    } catch (NumberFormatException ignored) {
                    }
                }
            }
        }
    }
}
