/*
 * Handles taps on two kinds of list row, chosen by kind. With kind 0, target is a
 * DownloadViewHolder, payload is a DownloadInfo and adapter is a DownloadingAdapter; with any
 * other kind, target is a FileItem, payload is a FileViewHolder and adapter is a FileListAdapter.
 * For a download row it looks up the current DownloadInfo by task id and branches on its status.
 * Each branch may update the row's text, icon and status, ask DownloadManager2 to delete or pause
 * the task, retry through the adapter, or show a confirmation dialog. For a file row it toggles
 * selection, opens a photo preview or opens the file, then logs an analytics event.
 */
package polaris.downloader.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;

import mobiledata.DownloadNameSet;
import analytics.Analytics;
import listeners.IndexClickListener;
import app.util2.NetworkUtils;
import opener.FileOpener;
import app.dialogs.DialogHelper;
import app.dialogs.PhotoViewDialog;
import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.sub.FilesListActivity;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.StringResources2;
import filemodel.FileItem;
import app.files.FileViewHolder;
import app.files.FileListAdapter;

/**
 * 下载项 / 文件项点击回调
 */
public final class DownloadClickListener implements View.OnClickListener {
    /**
     * 0: 下载项, 其他: 文件项
     */
    public final int kind;

    /**
     * DownloadingAdapter 或 FilesAdapter
     */
    public final RecyclerView.Adapter<?> adapter;

    /**
     * DownloadViewHolder 或 FileItem
     */
    public final Object target;

    /**
     * DownloadInfo 或 FileViewHolder
     */
    public final Object payload;

    /**
     * The casts in onClick rely on the arguments matching kind; a mismatched pair throws
     * ClassCastException only when the row is tapped.
     */
    public DownloadClickListener(RecyclerView.Adapter<?> adapter, Object target, Object payload, int kind) {
        this.kind = kind;
        this.adapter = adapter;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 0: {
                DownloadViewHolder holder = (DownloadViewHolder) target;
                int adapterPosition = holder.getAdapterPosition();
                // -1 is RecyclerView.NO_POSITION: the holder is not bound to a row, so the tap is
                // dropped.
                if (adapterPosition == -1) {
                    return;
                }
                long id = ((DownloadInfo) payload).taskId;
                DownloadingAdapter adapter = (DownloadingAdapter) this.adapter;
                // The entry is fetched again by id from the adapter, so the status read below is
                // the adapter's current one; null means the download is no longer listed and the
                // tap is ignored.
                DownloadInfo download = adapter.getItemById(id);
                if (download == null) {
                    return;
                }
                // isActive decides, for status 1, -1 and 2, whether the task is paused directly or
                // the user is asked first.
                boolean isActive = DownloadManager2.getInstance().isTaskActive(id);
                int status = download.status;
                Activity activity = adapter.activity;
                switch (status) {
                    case 4: {
                        int errorCode = download.errorCode;
                        // Error codes 11, 12 and 13 skip the retry path and go straight to
                        // deleteTask; when offline, status is first set to -1 and errorCode to 12.
                        if (errorCode != 12 && errorCode != 11 && errorCode != 13) {
                            // With any other error code, a download whose file fails
                            // isFileAccessible is left untouched.
                            if (!DownloadingAdapter.isFileAccessible(download)) {
                                return;
                            }
                            // With no network the row is redrawn with the default colour, speed
                            // text and pause icon, and the task is handed to deleteTask instead of
                            // being retried.
                            if (!NetworkUtils.isNetworkConnected(activity)) {
                                holder.statusText.setTextColor(BrowserApp.instance.getResources().getColor(
                                        ColorIds.downloading_default_color));
                                holder.statusText.setText(StringResources2.download_speed);
                                holder.iconView.setImageResource(DrawableIds.ic_pause_black_24dp);
                                adapter.notifyItemChanged(adapterPosition);
                                DownloadManager2.getInstance().deleteTask(download.taskId);
                                return;
                            }

                            // Clearing the text and setting status to -1 before retrying makes the
                            // row redraw in that state right away.
                            holder.statusText.setText("");
                            download.status = -1;
                            adapter.notifyItemChanged(adapterPosition);

                            // The retry runs without asking on Wi-Fi, or on any connection when
                            // the title is in DownloadNameSet's entries. Otherwise the user
                            // confirms in a dialog whose two buttons use
                            // DownloadDialogClickListener3 with 1 and 2.
                            if (NetworkUtils.isWifiConnected(activity)) {
                                adapter.retryDownload(download);
                                return;
                            }

                            if (DownloadNameSet.getInstance().entries.contains(download.title)) {
                                adapter.retryDownload(download);
                                return;
                            }

                            // The dialog is shown only when the activity exists and is not
                            // finishing, because a finishing activity cannot reliably host a
                            // dialog.
                            if (activity != null && !activity.isFinishing()) {
                                DialogHelper.showAlertDialog(activity, StringResources2.s_download_hint_mobile, StringResources2.action_continue, StringResources2.action_pause, new DownloadDialogClickListener3(
                                        adapter, download, 1), new DownloadDialogClickListener3(adapter, download, 2), new DownloadCancelListener(12));
                            }
                            return;
                        }
                        if (!NetworkUtils.isNetworkConnected(activity)) {
                            download.status = -1;
                            adapter.notifyItemChanged(adapterPosition);
                            download.errorCode = 12;
                            DownloadManager2.getInstance().deleteTask(download.taskId);
                            return;
                        }

                        DownloadManager2.getInstance().deleteTask(download.taskId);
                        return;
                    }
                    case 8:
                        // The opener gets a copy, so it cannot change the adapter's entry.
                        FileOpener.open(activity, false, download.copy(), true);
                        return;
                    case 16: {
                        // The retry event is logged first. When any network is connected, the row
                        // is set to -1 and redrawn, then after a 300 ms wait the task goes to
                        // deleteTask; all checks below run only when offline.
                        Analytics.getInstance().getClass(); Analytics.logEvent(null, "downloading_retry");
                        if (NetworkUtils.isNetworkConnected(activity)) {
                            holder.statusText.setText("");
                            download.status = -1;
                            adapter.notifyItemChanged(adapterPosition);
                            try {
                                Thread.sleep(300);
                            } catch (InterruptedException e) {
                                // An interrupted wait is printed and otherwise ignored, and
                                // deleteTask still runs.
                                e.printStackTrace();
                            }
                            DownloadManager2.getInstance().deleteTask(download.taskId);
                            return;
                        }
                        // An inaccessible file keeps status 16, with the text cleared and the row
                        // redrawn.
                        if (!DownloadingAdapter.isFileAccessible(download)) {
                            holder.statusText.setText("");
                            download.status = 16;
                            adapter.notifyItemChanged(adapterPosition);
                            return;
                        }
                        int errorCode = download.errorCode;
                        if (errorCode == 1008) {
                            // With errorCode 1008 and still no network, the row shows -1 and
                            // returns to 16 after 300 ms. If a network is found at this check,
                            // resumeWithConfirm runs instead.
                            if (!NetworkUtils.isNetworkConnected(activity)) {
                                holder.statusText.setText("");
                                download.status = -1;
                                adapter.notifyItemChanged(adapterPosition);
                                try {
                                    Thread.sleep(300);
                                } catch (InterruptedException e) {
                                    e.printStackTrace();
                                }
                                holder.statusText.setText("");
                                download.status = 16;
                                adapter.notifyItemChanged(adapterPosition);
                                return;
                            }
                            adapter.resumeWithConfirm(download);
                            return;
                        }
                        // Error 1003 with a non-empty filePath goes to
                        // DownloadFileManager.handleFileError. With an empty path, the 1001 check
                        // below fails as well, so the tap does nothing.
                        if (errorCode == 1003) {
                            String filePath = download.filePath;
                            if (!TextUtils.isEmpty(filePath)) {
                                DownloadFileManager.handleFileError(download, filePath);
                                return;
                            }
                        }
                        // Only errorCode 1001 reaches resumeWithConfirm here; any other code ends
                        // the tap with no action.
                        if (download.errorCode == 1001) {
                            adapter.resumeWithConfirm(download);
                        }
                        return;
                    }
                    case 1:
                        if (isActive) {
                            DownloadManager2.getInstance().pauseTask(download.taskId);
                            return;
                        }
                        // An inactive task gets the resuming-tips dialog, built with
                        // IndexClickListener(9) and DownloadCancelListener(6), where status -1 and
                        // 2 use 13 and 10.
                        if (activity != null && !activity.isFinishing()) {
                            DialogHelper.showAlertDialog(activity, StringResources2.s_download_text_resuming_tips, StringResources2.action_pause, StringResources2.action_cancel, new DownloadDialogClickListener(
                                    download, 4), new IndexClickListener(9), new DownloadCancelListener(6));
                        }
                        return;
                    case -1:
                    case 2:
                        // Status -1 and 2 first switch the row to the pause colour, pause text and
                        // download icon, and set status 4 on the entry. They then pause an active
                        // task or show the resuming-tips dialog.
                        holder.statusText.setTextColor(BrowserApp.instance.getResources().getColor(
                                ColorIds.download_pause_color));
                        holder.statusText.setText(StringResources2.download_detail_pause);
                        holder.iconView.setImageResource(DrawableIds.ic_file_download_blue_24dp);
                        download.status = 4;
                        adapter.notifyItemChanged(adapterPosition);
                        if (isActive) {
                            DownloadManager2.getInstance().pauseTask(download.taskId);
                        } else {
                            if (activity != null && !activity.isFinishing()) {
                                DialogHelper.showAlertDialog(activity, StringResources2.s_download_text_resuming_tips, StringResources2.action_pause, StringResources2.action_cancel, new DownloadDialogClickListener(
                                        download, 4), new IndexClickListener(13), new DownloadCancelListener(10));
                            }
                        }
                        return;
                    default:
                        // Any other status ignores the tap.
                        return;
                }
            }
            default: {
                FileListAdapter filesAdapter = (FileListAdapter) this.adapter;
                boolean selectionMode = filesAdapter.selectionMode;
                FileItem item = (FileItem) target;
                FileViewHolder holder = (FileViewHolder) payload;
                // In selection mode the tap only passes item.path to
                // FileListAdapter.toggleSelection and flips the checkbox by hand; nothing is
                // previewed or opened.
                if (selectionMode) {
                    FileListAdapter.toggleSelection(filesAdapter, item.path);
                    CompoundButton checkBox = holder.checkBox;
                    checkBox.setChecked(!checkBox.isChecked());
                } else if (filesAdapter.category.equals("pic")) {
                    int adapterPosition = holder.getAdapterPosition();
                    // The preview opens at the holder's position in filesAdapter.items, so it is
                    // skipped when the holder is unbound.
                    if (adapterPosition != -1) {
                        new PhotoViewDialog(filesAdapter.activity, filesAdapter.items, adapterPosition).show();
                    }
                } else if (!TextUtils.isEmpty(item.path)) {
                    FilesListActivity activity = filesAdapter.activity;
                    // Other files open through FileOpener with a fresh DownloadInfo carrying only
                    // fileName, set to item.path, and directory. An empty path opens nothing.
                    DownloadInfo download = new DownloadInfo();
                    download.fileName = item.path;
                    download.directory = item.directory;
                    FileOpener.open(activity, false, download, false);
                }
                Bundle bundle = new Bundle();
                // Logged for every file tap, including selection toggles and empty paths; category
                // "pic" gives action "pic_click".
                bundle.putString("action", filesAdapter.category + "_click");
                Analytics.getInstance().getClass(); Analytics.logEvent(null, "download_downloaded_action", bundle);
                return;
            }
        }
    }
}
