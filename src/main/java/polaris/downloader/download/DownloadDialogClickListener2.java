package polaris.downloader.download;

import android.content.DialogInterface;

import app.browser.listeners.BrowserLauncher;
import polaris.downloader.browser.activity.BrowserActivity;

/**
 * One class serves two dialogs; mode is fixed by the constructor used and decides how payload and
 * source are cast in onClick.
 */
public final class DownloadDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int mode;
    public final Object payload;
    public final Object source;
    public final BrowserActivity activity;
    public DownloadDialogClickListener2(String url, DownloadInfo downloadInfo, BrowserActivity browserActivity) {
        this.mode = 0;
        this.payload = url;
        this.source = downloadInfo;
        this.activity = browserActivity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        int mode = this.mode;
        Object payload = this.payload;
        Object source = this.source;
        BrowserActivity browserActivity = this.activity;
        switch (mode) {
            // Mode 0: payload is a URL and source a DownloadInfo; the task is paused before the
            // URL is opened.
            case 0:
                DownloadInfo downloadInfo = (DownloadInfo) source;
                DownloadManager2.getInstance().setTasksPaused(new long[]{downloadInfo.taskId}, true);
                BrowserLauncher.openUrl(browserActivity, (String) payload, true);
                return;
            default:
                // Mode 1: source is a DownloadManager2 and payload a Request, which is resumed
                // even when the activity is already finishing.
                DownloadManager2 downloadManager = (DownloadManager2) source;
                // UI work is posted only while the activity is alive; the resume below still runs
                // either way.
                if (!browserActivity.isFinishing() && !browserActivity.isDestroyed()) {
                    browserActivity.runOnUiThread(new actions.ActivityRunnable(28, browserActivity));
                }
                downloadManager.handler.startDownload((Request) payload);
                return;
        }
    }

    public DownloadDialogClickListener2(DownloadManager2 downloadManager, BrowserActivity browserActivity, Request downloadRequest) {
        this.mode = 1;
        this.source = downloadManager;
        this.activity = browserActivity;
        this.payload = downloadRequest;
    }
}
