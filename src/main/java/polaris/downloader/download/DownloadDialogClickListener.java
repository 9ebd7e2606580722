/*
 * Runs one download action chosen by the code it was built with when a dialog button is clicked.
 * Codes 0, 1, 6 and any unknown code resume the item's task through DownloadManager2, and code 4
 * pauses it. Codes 2, 3 and 5 first add the item's title to the shared DownloadNameSet. Then 2 and
 * 3 start a fresh download of the item through DownloadFileManager, and 5 deletes or retries the
 * existing task.
 */
package polaris.downloader.download;

import android.content.DialogInterface;

import di.AppComponent;
import mobiledata.DownloadNameSet;
import polaris.downloader.BrowserApp;

public final class DownloadDialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final DownloadInfo item;

    public DownloadDialogClickListener(DownloadInfo item, int action) {
        this.action = action;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DownloadInfo item = this.item;
        switch (action) {
            // Codes 0 and 1 do the same thing, as do code 6 and the default branch.
            case 0:
                DownloadManager2.getInstance().resumeTask(item.taskId);
                break;
            case 1:
                DownloadManager2.getInstance().resumeTask(item.taskId);
                break;
            // The title goes into the name set before the download starts, so the name is already
            // recorded when DownloadFileManager runs.
            case 2:
                DownloadNameSet nameSet = DownloadNameSet.getInstance();
                AppComponent app = BrowserApp.component;
                String title = item.title;
                nameSet.entries.add(title);
                DownloadFileManager.startDownload(item);
                break;
            case 3:
                DownloadNameSet nameSet2 = DownloadNameSet.getInstance();
                AppComponent app2 = BrowserApp.component;
                String title2 = item.title;
                nameSet2.entries.add(title2);
                DownloadFileManager.startDownload(item);
                break;
            case 4:
                DownloadManager2.getInstance().pauseTask(item.taskId);
                break;
            case 5:
                DownloadNameSet nameSet3 = DownloadNameSet.getInstance();
                AppComponent app3 = BrowserApp.component;
                String title3 = item.title;
                nameSet3.entries.add(title3);
                // The task is deleted when the manager reports it active. Otherwise it is retried,
                // after one more check.
                if (!DownloadManager2.getInstance().isTaskActive(item.taskId)) {
                    if (DownloadManager2.getInstance().isTaskActive(item.taskId)) {
                        DownloadManager2.getInstance().deleteTask(item.taskId);
                    } else {
                        DownloadFileManager.retryDownload(item);
                    }
                } else {
                    DownloadManager2.getInstance().deleteTask(item.taskId);
                }
                break;
            case 6:
                DownloadManager2.getInstance().resumeTask(item.taskId);
                break;
            default:
                DownloadManager2.getInstance().resumeTask(item.taskId);
                break;
        }
    }
}
