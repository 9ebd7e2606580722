/*
 * Handles broadcasts from download notifications. A click on a task's notification looks the task
 * up in DownloadManager2 by an int id extra and acts on its status. It can pause an active task,
 * retry or restart a failed one after checking the save location and network, or open a finished
 * file. Off Wi-Fi, restarts and retries go through a confirmation dialog unless the task's title
 * is in DownloadNameSet. The open-download-activity and not-done-click actions both open
 * FilesActivity on tab 1.
 */
package polaris.downloader.download;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import java.io.File;
import java.util.concurrent.ExecutorService;

import mobiledata.DownloadNameSet;
import analytics.Analytics;
import app.dialogs.DialogHelper;
import events.EventDelivery;
import events.TaskClickEvent;
import app.browser.listeners.BrowserLauncher;
import opener.FileOpener;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.browser.activity.FilesActivity;
import app.res2.StringResources2;
import listeners.IndexClickListener;
import app.util2.NetworkUtils;
import paths.PathUtils;

public class DownloadStatusNotificationReceiver extends BroadcastReceiver {

    /**
     * An empty fileName returns false with no dialog. Otherwise the file's parent folder is
     * checked first, then the preferred download path; either passing returns true. For
     * /sdcard/Download/a.mp4 the first check is on /sdcard/Download. If both fail, or isValidPath
     * throws a DownloadException (which is printed), the save-folder-unavailable dialog is shown
     * and false is returned.
     */
    public static boolean isDownloadLocationValid(DownloadInfo download) {
        if (TextUtils.isEmpty(download.fileName)) {
            // 下载路径为空,也不允许重试
            return false;
        }
        String dir = new File(download.fileName).getParent();
        try {
            if (PathUtils.isValidPath(dir, null, true)
                    || PathUtils.isValidPath(BrowserApp.appComponent.preferences.getDownloadPath(), null, true)) {
                return true;
            }
        } catch (DownloadException e) {
            e.printStackTrace();
        }
        DownloadFileManager.showSaveDirUnavailableDialog();
        return false;
    }

    /**
     * Off Wi-Fi, with a title not in DownloadNameSet, a continue/pause dialog is shown instead of
     * starting; with no current activity nothing happens at all. On Wi-Fi, or for a listed title,
     * DownloadFileManager.startDownload runs at once.
     */
    public static void startOrConfirmOnMobile(DownloadInfo download) {
        if (!NetworkUtils.isWifiConnected(BrowserApp.instance)
                && !DownloadNameSet.getInstance().titles.contains(download.title)) {
            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
            BrowserActivity activity = BrowserLauncher.getCurrentActivity();
            if (activity != null) {
                DialogHelper.showAlertDialog(activity, StringResources2.s_download_hint_mobile,
                        StringResources2.action_continue, StringResources2.action_pause,
                        new DownloadDialogClickListener(download,  2),
                        new IndexClickListener(4),
                        new DownloadCancelListener(2));
            }
        } else {
            DownloadFileManager.startDownload(download);
        }
    }

    /**
     * Uses the same Wi-Fi and title gate as startOrConfirmOnMobile, but the dialog also needs an
     * activity that is not finishing, and its listeners carry other codes. When no dialog is
     * needed, a task DownloadManager2 reports as active goes to deleteTask and any other goes to
     * retryDownload.
     */
    public static void retryOrConfirmOnMobile(DownloadInfo download) {
        if (!NetworkUtils.isWifiConnected(BrowserApp.instance)
                && !DownloadNameSet.getInstance().titles.contains(download.title)) {
            ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
            Activity activity = BrowserLauncher.getCurrentActivity();
            if (activity != null && !activity.isFinishing()) {
                DialogHelper.showAlertDialog(activity, StringResources2.s_download_hint_mobile,
                        StringResources2.action_continue, StringResources2.action_pause,
                        new DownloadDialogClickListener(download,  5),
                        new IndexClickListener(10),
                        new DownloadCancelListener(7));
            }
        } else {
            if (DownloadManager2.getInstance().isTaskActive(download.taskId)) {
                DownloadManager2.getInstance().deleteTask(download.taskId);
            } else {
                DownloadFileManager.retryDownload(download);
            }
        }
    }

    @Override
    public final void onReceive(Context c, Intent i) {
        // Runs before any branch, and runs again before a finished file is opened.
        RandomSource.ensureInitialized(c);
        if ("polaris.view.videodownloader.intent.action.download_nofity_onclick".equals(i.getAction())) {
            if (i.hasExtra("download_notification_status_key_id")) {
                // The id travels as an int extra. -1, the default when it is absent, is ignored,
                // and the value is widened to long for lookups. An id unknown to DownloadManager2
                // does nothing.
                int taskIdR = i.getIntExtra("download_notification_status_key_id", -1);
                if (taskIdR != -1) {
                    long taskId = taskIdR;
                    DownloadInfo download = DownloadManager2.getInstance().findTask(taskId);

                    if (download != null) {
                        // Read once before the switch, so every case sees the task's activity as
                        // it was at the click.
                        boolean isActive = DownloadManager2.getInstance().isTaskActive(taskId);
                        switch (download.status) {
                            // Status 1: the click pauses the task only while it is active.
                            case 1:
                                if (isActive) {
                                    DownloadManager2.getInstance().pauseTask(download.taskId);
                                }
                                break;
                            case 2:
                                // Status 2: same as status 1, except that an errorCode of 3 leaves
                                // the task alone.
                                if (download.errorCode != 3 && isActive) {
                                    DownloadManager2.getInstance().pauseTask(download.taskId);
                                }
                                break;
                            case 4: {
                                int errorCode = download.errorCode;
                                // Error codes 11, 12 and 13 pause the task instead of retrying.
                                // Any other error needs a valid save location. Offline, the task
                                // then goes to deleteTask; online, it is retried, with a prompt
                                // when off Wi-Fi.
                                if (errorCode == 12 || errorCode == 11 || errorCode == 13) {
                                    DownloadManager2.getInstance().pauseTask(download.taskId);
                                    return;
                                }
                                if (isDownloadLocationValid(download)) {
                                    if (!NetworkUtils.isNetworkConnected(c)) {
                                        DownloadManager2.getInstance().deleteTask(download.taskId);
                                        return;
                                    }
                                    retryOrConfirmOnMobile(download);
                                }
                                break;
                            }
                            case 8: // download success
                                // Logs the click, delivers a TaskClickEvent keyed by the id, and
                                // opens a copy of the DownloadInfo through FileOpener.
                                Analytics.getInstance();
                                Analytics.logEvent(null, "notification_complete_click");
                                TaskClickEvent event = new TaskClickEvent(taskId);
                                EventDelivery.DEFAULT.deliver(event, taskId);
                                RandomSource.ensureInitialized(c);
                                ExecutorService openerExecutor = FileOpener.EXECUTOR;
                                ExecutorService controllerExecutor = DownloadController.executor;
                                FileOpener.open(c, true, download.copy(), true);
                                break;
                            case 16:
                                // An invalid location ends here. isDownloadLocationValid has
                                // already shown its dialog if fileName was set.
                                if (!isDownloadLocationValid(download)) {
                                    break;
                                }
                                // errorCode 1008 restarts the download instead of retrying it.
                                // Offline, startDownload is called directly; online, the
                                // mobile-data prompt may appear first.
                                if (download.errorCode == 1008) {
                                    if (!NetworkUtils.isNetworkConnected(c)) {
                                        DownloadFileManager.startDownload(download);
                                        return;
                                    }
                                    startOrConfirmOnMobile(download);
                                    return;
                                }
                                if (!NetworkUtils.isNetworkConnected(c)) {
                                    // 如果网络获取不到，或者不是连接网络状态
                                    DownloadManager2.getInstance().deleteTask(download.taskId);
                                    return;
                                }
                                // errorCode 1003 with a file path goes to handleFileError; with an
                                // empty path it falls through to the checks below.
                                if (download.errorCode == 1003) {
                                    String filePath = download.filePath;
                                    if (!TextUtils.isEmpty(filePath)) {
                                        DownloadFileManager.handleFileError(download, filePath);
                                        return;
                                    }
                                }
                                // 1001 restarts like 1008, but only online. Every other code ends
                                // in retryOrConfirmOnMobile.
                                if (download.errorCode == 1001) {
                                    startOrConfirmOnMobile(download);
                                    return;
                                }
                                retryOrConfirmOnMobile(download);
                                break;
                            default:
                                break;
                        }
                    }
                }
            }
        } else if ("polaris.view.videodownloader.intent.action.open_download_activity".equals(i.getAction())) {
            // Starts FilesActivity with TAB_INDEX 1 from the receiver's context. A failing
            // startActivity is printed, and the broadcast still ends normally.
            Intent intent = new Intent(c, FilesActivity.class);
            intent.setFlags(268566528);
            intent.putExtra("TAB_INDEX", 1);
            try {
                c.startActivity(intent);
            }  catch (Exception e) {
                e.printStackTrace();
            }
        } else if ("polaris.view.videodownloader.intent.action.download_nofity_not_done_onclick".equals(i.getAction())) {
            // Builds the same intent as the open-download-activity action, so both actions open
            // the same tab.
            Intent intent = new Intent(c, FilesActivity.class);
            intent.setFlags(268566528);
            intent.putExtra("TAB_INDEX", 1);
            try {
                c.startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
