/*
 * Backs the in-progress downloads list. items holds the DownloadInfo rows shown, and itemsById is
 * a lookup by task id that rebuildIndex must refresh whenever items is replaced. A bind with no
 * payload redraws a whole row, including the file-type icon, status text and click handlers. A
 * bind with payloads refreshes only progress, size and, for running tasks, the speed line taken
 * from the newest payload. Row actions such as resume and retry go through the DownloadManager2
 * singleton and may ask for confirmation in a dialog first. setListening adds or removes this
 * adapter's listener in the manager's registry under the manager's lock.
 */
package polaris.downloader.download;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import analytics.Analytics;
import app.browser.tasks.ActionClickListener;
import app.dialogs.DialogHelper;
import kotlin.jvm.internal.Intrinsics;
import mobiledata.DownloadNameSet;
import polaris.downloader.BrowserApp;
import polaris.downloader.filesmanager.widget.EmptyLayout;
import preferences.Preferences;
import kotlin.reflect.KProperty;
import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.util2.StorageUtils;
import app.crypto.RegexBuilder;
import listeners.IndexClickListener;
import utils.ThreadHandlers;
import presentation.ConnectionCallback;
import utils.ListenerRegistry;
import util.NetworkUtils;

public final class DownloadingAdapter extends RecyclerView.Adapter {
    public DownloadingFragment fragment;
    public DownloadListListener listener;
    /**
     * Guards setListening, so repeated calls with the same value do nothing.
     */
    public boolean selectionMode;
    public ArrayList selectedItems;
    public FragmentActivity activity;
    public ArrayList items;
    /**
     * Task id to row, kept in step with items only by rebuildIndex.
     */
    public HashMap itemsById;

    /**
     * Linear scan over items that ignores itemsById; for example, rows with ids 5 and 9 give true
     * for 9 and false for 7.
     */
    public static Boolean containsId(DownloadingAdapter adapter, long taskId) {
        ArrayList items = adapter.items;
        for (int i = 0, size = items.size(); i < size; i++) {
            if (((DownloadInfo) items.get(i)).taskId == taskId) {
                return true;
            }
        }
        return false;
    }

    public static boolean isFileAccessible(DownloadInfo downloadInfo) {
        // A null or empty path counts as inaccessible, and no dialog is shown.
        if (TextUtils.isEmpty(downloadInfo.filePath)) {
            return false;
        }
        String parent = new File(downloadInfo.filePath).getParent();
        try {
            // Accessible if the file's own parent folder is writable, or failing that the
            // configured download directory; an exception from either check is logged and treated
            // as not writable.
            if (StorageUtils.isWritable(null, parent)) {
                return true;
            }
            if (StorageUtils.isWritable(null, BrowserApp.services.preferences.getDownloadDirectory())) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Every failure after the path check shows the save-directory dialog before returning
        // false.
        DownloadFileManager.showSaveDirUnavailableDialog();
        return false;
    }

    public static String formatSpeed(long bytesPerSecond) {
        // The thresholds are decimal while the divisors are binary. 999 gives 999 B/s, 1000 gives
        // 1 KB/s (1000/1024 rounds up), 1,023,999 gives 1000 KB/s, and 1,500,000 gives 1.4 MB/s.
        // String.format uses the default locale, so the decimal mark can be a comma.
        if (bytesPerSecond < 1000L)
            return bytesPerSecond + " B/s";
        if (bytesPerSecond < 1024000L)
            return String.format("%.0f KB/s", bytesPerSecond / 1024.0);
        if (bytesPerSecond < 1048576000L)
            return String.format("%.1f MB/s", bytesPerSecond / 1048576.0);
        return String.format("%.2f GB/s", bytesPerSecond / 1073741824.0);
    }

    public final void removeItem(DownloadInfo item) {
        // Works on a copy and then installs a fresh list, so the old items list object is not
        // changed in place; remove drops only the first equal element.
        ArrayList mutableList = new ArrayList(items);
        mutableList.remove(item);
        items = new ArrayList(mutableList);
        // The index must follow every replacement of items, or getItemById keeps returning the
        // removed row.
        rebuildIndex();
        notifyDataSetChanged();
        // When the last row goes, the empty view gets status 1003 and the fragment resets its
        // list; a null emptyLayout throws here.
        if (mutableList.isEmpty()) {
            DownloadingFragment frag = fragment;
            EmptyLayout emptyLayout = frag.emptyLayout;
            Intrinsics.checkNotNull(emptyLayout);
            emptyLayout.setEmptyStatus(1003);
            frag.resetDownloadList();
        }
    }

    public final DownloadInfo getItemById(long id) {
        // Null for any id that was not present at the last rebuildIndex.
        return (DownloadInfo) itemsById.get(id);
    }

    public final String formatSizeText(long total, long downloaded) {
        Locale.getDefault();
        FragmentActivity context = activity;
        // A negative size means unknown and shows the unknown string; for example, downloaded 0
        // and total -1 give the formatted zero, a slash and the unknown label.
        String downloadedStr = downloaded >= 0 ? Formatter.formatFileSize(context, downloaded) : context.getResources().getString(StringResources2.unknown);
        String totalStr = total >= 0 ? Formatter.formatFileSize(context, total) : context.getResources().getString(StringResources2.unknown);
        return RegexBuilder.concat(downloadedStr, "/", totalStr);
    }

    public final void rebuildIndex() {
        HashMap map = itemsById;
        // Cleared first so ids no longer in items disappear; with duplicate ids, the later row
        // wins.
        map.clear();
        ArrayList items = this.items;
        for (int i = 0, size = items.size(); i < size; i++) {
            DownloadInfo item = (DownloadInfo) items.get(i);
            map.put(item.taskId, item);
        }
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    public final void bindItem(DownloadViewHolder holder, int position) {
        // Detached before any state changes, so a listener from this holder's previous item cannot
        // fire for the new one.
        holder.checkBox.setOnCheckedChangeListener(null);
        DownloadInfo item = (DownloadInfo) items.get(position);
        if (item == null) return;

        String filename = item.filePath != null ? new File(item.filePath).getName() : "";
        holder.nameText.setText(filename);

        String sizeText = formatSizeText(item.totalBytes, item.downloadedBytes);
        holder.sizeText.setText(sizeText);

        String fileType = item.filePath;
        String mime = item.mimeType;
        // The file path decides the category first; an empty result or "other" falls back to the
        // mime type.
        String category = fileType != null ? ConnectionCallback.categoryOf(fileType) : "";
        if (TextUtils.isEmpty(category) || category.equals("other")) {
            category = ConnectionCallback.categoryOfMimeType(mime);
        }
        if (TextUtils.isEmpty(category)) {
            holder.actionView.setImageResource(DrawableIds.ic_other_white_24dp);
        }
        // zip and unrecognised categories share the generic icon.
        if (category.equals("apk")) {
            holder.actionView.setImageResource(DrawableIds.ic_apk_white_24dp);
        } else if (category.equals("audio")) {
            holder.actionView.setImageResource(DrawableIds.ic_music_note_white_24dp);
        } else if (category.equals("video")) {
            holder.actionView.setImageResource(DrawableIds.ic_movie_white_24dp);
        } else if (category.equals("pic")) {
            holder.actionView.setImageResource(DrawableIds.ic_photo_white_24dp);
        } else if (category.equals("doc")) {
            holder.actionView.setImageResource(DrawableIds.ic_document_white_24dp);
        } else if (category.equals("zip")) {
            holder.actionView.setImageResource(DrawableIds.ic_other_white_24dp);
        } else {
            holder.actionView.setImageResource(DrawableIds.ic_other_white_24dp);
        }

        int downloadedProgress = (int) item.getProgress();
        // The secondary bar shows full progress and the primary shows progress minus offset:
        // progress 60 with offset 20 draws 40 primary over 60 secondary.
        int primaryProgress = downloadedProgress - (int) item.getProgressOffset();
        holder.progressBar.setProgress(primaryProgress);
        holder.progressBar.setSecondaryProgress(downloadedProgress);

        // The status value picks the text, colour and action icon, and any other value leaves
        // those views untouched. The analytics events below fire on every bind, not once per task.
        switch (item.status) {
            // Failed: the error code is logged as the reason, so errorCode 7 is sent as the string
            // "7".
            case 16:
                holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.download_fab_color));
                holder.statusText.setText(StringResources2.download_status_failed);
                holder.iconView.setImageResource(DrawableIds.ic_refresh_blue_24dp);
                Analytics analytics3 = Analytics.getInstance();
                String reason = String.valueOf(item.errorCode);
                analytics3.getClass();
                Bundle errorBundle = new Bundle();
                errorBundle.putString("reason", reason);
                Analytics.logEvent(activity, "downloading_fail", errorBundle);
                break;
            case 4:
                // Reasons 11, 12 and 13 mean the task waits for a network connection
                int errCode = item.errorCode;
                if (errCode == 12 || errCode == 11 || errCode == 13) {
                    holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.download_fab_color));
                    holder.statusText.setText(StringResources2.download_detail_stop_no_connectivity);
                    holder.iconView.setImageResource(DrawableIds.ic_refresh_blue_24dp);
                    Analytics.getInstance().getClass();
                    Analytics.logEvent(null, "downloading_waitingfornetwork");
                    break;
                }
                // Status 4 with any other reason is shown as a plain pause.
                holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.download_pause_color));
                holder.statusText.setText(StringResources2.download_detail_pause);
                holder.iconView.setImageResource(DrawableIds.ic_file_download_blue_24dp);
                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "downloading_paused");
                break;
            case 2:
                // Running rows set no text here; their speed text comes from the payload bind.
                holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.downloading_default_color));
                holder.iconView.setImageResource(DrawableIds.ic_pause_black_24dp);
                break;
            case 1:
                holder.statusText.setText(StringResources2.download_status_pending);
                holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.downloading_default_color));
                holder.iconView.setImageResource(DrawableIds.ic_pause_black_24dp);
                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "downloading_pending");
                break;
            case -1:
                holder.statusText.setText(StringResources2.download_speed);
                holder.statusText.setTextColor(BrowserApp.appContext.getResources().getColor(ColorIds.downloading_default_color));
                holder.iconView.setImageResource(DrawableIds.ic_pause_black_24dp);
                break;
        }

        // The checkbox is hidden in every state, so this bind never shows per-row selection.
        holder.checkBox.setVisibility(View.GONE);
        holder.checkBox.setOnCheckedChangeListener(null);
        ImageView statusIcon = holder.iconView;
        statusIcon.setVisibility(View.VISIBLE);
        // New listeners are attached on each bind so clicks act on the item now at this position,
        // not on one bound earlier.
        statusIcon.setOnClickListener(new DownloadClickListener(this, holder, item, 0));
        holder.moreButton.setVisibility(View.VISIBLE);
        holder.moreButton.setOnClickListener(new ActionClickListener(3, this, item, false));

        holder.itemView.setOnClickListener(new androidx.appcompat.app.c_2(7, this, item));
        holder.itemView.setOnLongClickListener(new DownloadLongClickListener(this, item, 0));
    }

    public final void clearSelection() {
        // Local selection is cleared at once; the controller is told afterwards on handler 3.
        selectedItems.clear();
        DownloadController manager = DownloadManager2.getInstance().handler;
        manager.getClass();
        ThreadHandlers.post(3, new DownloadCallbackRunnable(manager, 1));
    }

    public final void resumeWithConfirm(DownloadInfo item) {
        FragmentActivity context = activity;
        // Resumes with no prompt on Wi-Fi or when the row's title is already in the name set;
        // otherwise it asks first.
        if (NetworkUtils.isWifi(context) || DownloadNameSet.getInstance().entries.contains(item.title)) {
            DownloadManager2.getInstance().resumeTask(item.taskId);
            return;
        }
        // If the activity is gone, there is no dialog and no resume.
        if (context == null || context.isFinishing()) return;
        DialogHelper.showAlertDialog(
                context,
                StringResources2.s_download_hint_mobile,
                StringResources2.action_continue,
                StringResources2.action_pause,
                new DownloadDialogClickListener(item, 3),
                new IndexClickListener(5),
                new DownloadCancelListener(3)
        );
    }

    public final void retryDownload(DownloadInfo item) {
        DownloadManager2 manager = DownloadManager2.getInstance();
        // An active task (retryCount not -1) goes straight to deleteTask. Otherwise the user is
        // told the url cannot continue and may choose to redownload.
        if (manager.isTaskActive(item.taskId)) {
            manager.deleteTask(item.taskId);
            return;
        }
        Activity context = activity;
        if (context == null || context.isFinishing()) return;
        DialogHelper.showAlertDialog(
                context,
                StringResources2.download_dialog_url_cant_continue,
                StringResources2.action_redownload,
                StringResources2.action_cancel,
                new DownloadDialogClickListener(item, 7),
                new DownloadDialogClickListener3(this, item, 0),
                new DownloadCancelListener(11)
        );
    }

    public final void setListening(boolean listen) {
        // The early return keeps the listener from being added twice.
        if (selectionMode == listen) return;
        selectionMode = listen;
        DownloadManager2 manager = DownloadManager2.getInstance();
        DownloadListListener listener = this.listener;
        if (listen) {
            if (listener != null) {
                // This is the same monitor ProgressUpdateTask2 holds while it walks the listeners,
                // so an add from another thread never overlaps a walk.
                synchronized (manager.lock) {
                    manager.queue.listeners.add(listener);
                }
            } else {
                manager.getClass();
            }
            // Selection starts empty each time the mode turns on.
            clearSelection();
        } else if (listener != null) {
            synchronized (manager.lock) {
                ListenerRegistry list = manager.queue;
                int index = list.listeners.indexOf(listener);
                if (index != -1) {
                    // While the list is being iterated, only clear the slot
                    if (list.iterationDepth == 0) {
                        list.listeners.remove(index);
                    } else {
                        list.needsCompact = true;
                        list.listeners.set(index, null);
                    }
                }
            }
        } else {
            manager.getClass();
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindItem((DownloadViewHolder) viewHolder, position);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches row views itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutResources.downloading_list_item, parent, false);
        DownloadViewHolder holder = new DownloadViewHolder(view);
        holder.nameText = (TextView) view.findViewById(IdResources.name);
        holder.sizeText = (TextView) view.findViewById(IdResources.size);
        holder.statusText = (TextView) view.findViewById(IdResources.status);
        holder.progressBar = (ProgressBar) view.findViewById(IdResources.progress);
        holder.iconView = (ImageView) view.findViewById(IdResources.status_icon);
        holder.actionView = (ImageView) view.findViewById(IdResources.icon);
        holder.moreButton = (ImageView) view.findViewById(IdResources.more);
        holder.checkBox = (CheckBox) view.findViewById(IdResources.check_box);
        return holder;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        DownloadViewHolder holder = (DownloadViewHolder) viewHolder;
        // An empty payload list means a full rebind.
        if (payloads.isEmpty()) {
            bindItem(holder, position);
            return;
        }

        DownloadInfo item = (DownloadInfo) items.get(position);
        if (item == null) return;

        float totalProgress = item.getProgress();
        float secondaryProgress = item.getProgressOffset();
        holder.progressBar.setProgress((int) (totalProgress - secondaryProgress));
        holder.progressBar.setSecondaryProgress((int) totalProgress);

        String sizeText = formatSizeText(item.totalBytes, item.downloadedBytes);
        holder.sizeText.setText(sizeText);

        if (item.status == 2) {
            // Only the newest payload is used, and earlier ones queued for the same bind are
            // ignored; both values of the Pair are passed to formatSpeed below.
            Pair<Long, Long> speedPair = (Pair) payloads.get(payloads.size() - 1);
            int defaultColor = BrowserApp.appContext.getResources().getColor(ColorIds.downloading_default_color);
            holder.statusText.setTextColor(defaultColor);

            long downloaded = speedPair.first;
            long total = speedPair.second;
            DownloadManager2 manager = DownloadManager2.getInstance();
            manager.getClass();

            Preferences preferences = BrowserApp.services.preferences;
            KProperty boostKey = Preferences.delegatedProperties[50];
            CharSequence statusText;
            // With turbo mode off, only the second value is shown as the speed.
            if (!(Boolean) preferences.turboDownloadMode.getValue(preferences, boostKey)) {
                statusText = formatSpeed(total);
            } else {
                // Turbo shows the gap between the two values alongside the first value, with a
                // negative gap clamped to 0. For example, first 400000 and second 500000 give a
                // gap of 100000 shown beside 400000.
                long speedDiff = total - downloaded;
                if (speedDiff < 0) speedDiff = 0;
                // Without a reported difference, show a small random share as boosted
                if (speedDiff == 0 && downloaded > 1) {
                    Random random = new Random();
                    // Worked case: first 30 gives range 10, capped to 9, so the gap is 1 to 9;
                    // drawing 4 shows 4 B/s beside 26 B/s. First 2 gives range 0, raised to 1, so
                    // the gap is always 1 and the first becomes 1.
                    int range = (int) (downloaded / 3L);
                    if (range <= 0) range = 1;
                    if (range > 9) range = 9;
                    speedDiff = random.nextInt(range) + 1;
                    downloaded -= speedDiff;
                }
                // The format string is parsed as HTML, so markup in the resource is rendered.
                statusText = Html.fromHtml(activity.getString(StringResources2.boost_speed_fmt, formatSpeed(speedDiff), formatSpeed(downloaded)));
            }
            holder.statusText.setText(statusText);
        }
    }
}
