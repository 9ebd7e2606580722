/*
 * Process-wide download coordinator, created lazily by getInstance and reached from the adapter,
 * dialogs and tasks through that single instance. Engine and listener callbacks do no work inline:
 * each wraps its arguments in a runnable and posts it. Handler 0 is the one ProgressUpdateTask2
 * uses to update the tasks map and notify listeners; handler 3 carries work for the
 * DownloadController. The tasks map holds DownloadInfo keyed by task id and is read directly by
 * findTask, isTaskActive and buildRequest. The listener registry in queue is guarded by
 * synchronizing on lock. pauseTask, resumeTask and setTasksPaused return true at once because
 * their real work runs later.
 */
package polaris.downloader.download;

import android.content.Context;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;

import actions.ActivityRunnable;
import analytics.Analytics;
import di.AppComponent;
import app.dialogs.DialogHelper;
import engine.EngineCallback;
import handlers.ManagerRunnable;
import app.browser.listeners.BrowserLauncher;
import listeners.DownloadListener;
import listeners.StateListener;
import mobiledata.DownloadNameSet;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import app.res2.StringResources2;
import listeners.IndexClickListener;
import utils.ThreadHandlers;
import utils.ListenerRegistry;
import app.util2.NetworkUtils;

public final class DownloadManager2 implements DownloadListener, StateListener, EngineCallback {
    public static boolean initialized;
    public static DownloadManager2 instance;
    /**
     * Registry of UI listeners; adds, removals and iteration over it all happen while holding
     * lock.
     */
    public ListenerRegistry queue;
    /**
     * Zero-length array used only as a monitor object, never as data.
     */
    public byte[] lock;
    public DownloadController handler;
    /**
     * Maps the boxed task id to its DownloadInfo; ConcurrentSkipListMap rejects null keys and
     * values.
     */
    public ConcurrentSkipListMap tasks;
    public Context context;

    public static DownloadManager2 getInstance() {
        // Built on the first call and reused on every later call.
        if (instance == null) {
            DownloadManager2 dm = new DownloadManager2();
            dm.queue = new ListenerRegistry(0);
            dm.handler = new DownloadController();
            dm.tasks = new ConcurrentSkipListMap();
            dm.lock = new byte[0];
            AppComponent component = BrowserApp.appComponent;
            com.android.billingclient.api.e0_2.k();
            instance = dm;
        }
        return instance;
    }

    @Override
    public final void onReset() {
    }

    @Override
    public final void onTasksUpdated(ArrayList tasks) {
        ThreadHandlers.post(0, new ManagerRunnable(26, this, tasks, false));
    }

    @Override
    public final void reloadTasks() {
        DownloadNameSet nameSet = DownloadNameSet.getInstance();
        // getClass here and in the methods below only forces a NullPointerException on a null
        // receiver before anything is posted.
        nameSet.getClass();
        // Snapshot of the name set's entries, so later changes to the set do not reach the list
        // the controller receives.
        ArrayList tasks = new ArrayList(nameSet.entries);
        DownloadController controller = handler;
        controller.getClass();
        // The final argument, 0 here and 1 in refreshTasks, is the only difference between the two
        // methods.
        ThreadHandlers.post(3, new DownloadTaskRunnable(controller, tasks, 0));
    }

    @Override
    public final void onProgressUpdated(long taskId, long eventId, long deltaBytes, long downloadedBytes, long status, long progressMs) {
        ThreadHandlers.post(0, new ProgressUpdateTask(this, taskId, eventId, deltaBytes, downloadedBytes, status, progressMs));
    }

    @Override
    public final void onStatusChanged(int status, long taskId) {
        ThreadHandlers.post(0, new RetryCountTask(this, taskId, status));
    }

    @Override
    public final void refreshTasks() {
        DownloadNameSet nameSet = DownloadNameSet.getInstance();
        nameSet.getClass();
        ArrayList tasks = new ArrayList(nameSet.entries);
        DownloadController controller = handler;
        controller.getClass();
        ThreadHandlers.post(3, new DownloadTaskRunnable(controller, tasks, 1));
    }

    @Override
    public final void reloadAll() {
        DownloadController controller = handler;
        controller.getClass();
        // Posts no task list; resetTasks below posts exactly the same runnable.
        ThreadHandlers.post(3, new DownloadTaskRunnable(controller, null, 0));
    }

    @Override
    public final void resetTasks() {
        DownloadController controller = handler;
        controller.getClass();
        ThreadHandlers.post(3, new DownloadTaskRunnable(controller, null, 0));
    }

    @Override
    public final void updateTask(boolean flag, long taskId, DownloadInfo info) {
        ThreadHandlers.post(0, new AddDownloadTask(this, taskId, info, flag));
    }

    @Override
    public final void deleteTasks(long[] taskIds) {
        ThreadHandlers.post(0, new ManagerRunnable(27, this, taskIds, false));
    }

    @Override
    public final void updateStatus(int status, int progress, long taskId) {
        // Argument order changes here: progress becomes ProgressUpdateTask2's reason, which that
        // task stores as the DownloadInfo errorCode.
        ThreadHandlers.post(0, new ProgressUpdateTask2(this, taskId, status, progress));
    }

    public final void startDownload(Request request) {
        Analytics analytics = Analytics.getInstance();
        analytics.getClass();
        // The start event is logged before the network check, so it is counted even when the user
        // then cancels the mobile-data dialog.
        Analytics.logEvent(context, "download_dialog_video_download_start");

        ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        BrowserActivity activity = BrowserLauncher.getCurrentActivity();

        // Mobile means connected but not on Wi-Fi. Cellular shows the dialog, Wi-Fi starts at
        // once, and no connection at all also starts at once because isMobile is false.
        boolean isMobile = NetworkUtils.isNetworkConnected(context) && !NetworkUtils.isWifiConnected(context);
        // Without a current activity no dialog can be shown, so the download starts directly even
        // on mobile data.
        if (isMobile && activity != null) {
            DialogHelper.showAlertDialog(activity,
                    StringResources2.s_download_hint_mobile,
                    StringResources2.action_continue,
                    StringResources2.action_cancel,
                    new DownloadDialogClickListener2(this, activity, request),
                    new IndexClickListener(12),
                    new DownloadCancelListener(9));
        } else {
            // The UI runnable goes only to a live activity, while the controller start below runs
            // either way.
            if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                activity.runOnUiThread(new ActivityRunnable(28, activity));
            }
            handler.startDownload(request);
        }
    }

    public final boolean setTasksPaused(long[] taskIds, boolean pause) {
        DownloadController controller = handler;
        controller.getClass();
        ThreadHandlers.post(3, new androidx.fragment.app.g_2(3, controller, taskIds, pause));
        // Always true: the pause or resume runs later on handler 3, so the result does not report
        // its outcome.
        return true;
    }

    public final NotificationIcon buildRequest(long taskId) {
        // An unknown task id gives null.
        DownloadInfo info = (DownloadInfo) tasks.get(taskId);
        if (info == null) return null;

        NotificationIcon result = new NotificationIcon(context, null, null, null, null, this);
        result.filePath = info.filePath;
        result.taskId = taskId;
        return result;
    }

    public final DownloadInfo findTask(long taskId) {
        // If the entry is removed between these two calls, get returns null, the same result as an
        // unknown id.
        if (tasks.containsKey(taskId)) {
            return (DownloadInfo) tasks.get(taskId);
        }
        return null;
    }

    public final boolean isTaskActive(long taskId) {
        // A known task with retryCount -1 counts as inactive, and an unknown id gives false.
        return tasks.containsKey(taskId)
                && ((DownloadInfo) tasks.get(taskId)).retryCount != -1;
    }

    public final boolean pauseTask(long taskId) {
        DownloadController controller = handler;
        controller.getClass();
        // Action code 0 here and 1 in resumeTask select the controller operation; both methods
        // return true before it runs.
        ThreadHandlers.post(3, new DownloadActionRunnable(controller, taskId, 0));
        return true;
    }

    /** Starts the task over from zero (its stored progress reset): redownload, and a failed task that can't resume. */
    public final boolean resumeTask(long taskId) {
        DownloadController controller = handler;
        controller.getClass();
        ThreadHandlers.post(3, new DownloadActionRunnable(controller, taskId, 1));
        return true;
    }

    /**
     * Runs directly on the controller with empty arguments and is not posted to the bus.
     * Despite the name it starts the stored task again (resume, retry), as its callers use it; the
     * delete menu deletes through DownloadController.deleteTasks.
     */
    public final void deleteTask(long taskId) {
        DownloadController controller = handler;
        boolean[] args = new boolean[0];
        controller.scheduleResume(taskId, args);
    }
}
