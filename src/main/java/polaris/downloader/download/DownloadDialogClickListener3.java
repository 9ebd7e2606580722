/*
 * Runs the action chosen in a download item's dialog on that one item. The option index `which` is
 * fixed when the listener is built. Option 1 records the item's title in the shared name set, then
 * either retries the download or deletes its task. Every other option marks the item status 4 and
 * refreshes its row.
 */
package polaris.downloader.download;

import android.content.DialogInterface;

import mobiledata.DownloadNameSet;
import di.AppComponent;

import polaris.downloader.BrowserApp;

public final class DownloadDialogClickListener3 implements DialogInterface.OnClickListener {
    public final int which;
    public final DownloadingAdapter adapter;
    public final DownloadInfo item;

    public DownloadDialogClickListener3(DownloadingAdapter adapter, DownloadInfo item, int which) {
        this.which = which;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(DialogInterface dialog, int button) {
        DownloadingAdapter adapter = this.adapter;
        DownloadInfo item = this.item;
        // Branches on the option index stored at construction; the `button` argument the dialog
        // passes in is ignored.
        switch (which) {
            case 0:
                try {
                    // Any exception from the status change or the row refresh is swallowed, so a
                    // failed refresh leaves the dialog action silent.
                    item.status = 4;
                    adapter.notifyItemChanged(adapter.items.indexOf(item));
                } catch (Exception e) {
                }
                break;
            case 1:
                DownloadNameSet nameSet = DownloadNameSet.getInstance();
                AppComponent appComponent = BrowserApp.appComponent;
                nameSet.entries.add(item.title);
                // An inactive task is handed back to the adapter to retry, and an active one is
                // deleted, so the same option acts in opposite ways depending on the task's state.
                if (!DownloadManager2.getInstance().isTaskActive(item.taskId)) {
                    adapter.retryDownload(item);
                } else {
                    DownloadManager2.getInstance().deleteTask(item.taskId);
                }

                break;
            default:
                try {
                    item.status = 4;
                    adapter.notifyItemChanged(adapter.items.indexOf(item));
                } catch (Exception e) {
                }
        }
    }

}
