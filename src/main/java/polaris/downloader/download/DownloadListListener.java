/*
 * Keeps a DownloadingAdapter's list in step with callbacks from the download list: full loads,
 * inserts, progress, status changes and removals. Every change that replaces `adapter.items` makes
 * a new list, then calls `rebuildIndex` and `notifyDataSetChanged` in that order. Records with
 * status 8 are kept out of the list. When items arrive, the fragment's empty layout is set to
 * 1001; when a load leaves the list empty, it is set to 1003 and the fragment's list is reset.
 */
package polaris.downloader.download;

import android.os.Looper;
import android.util.Pair;

import java.util.ArrayList;
import java.util.Collections;

import app.util2.NetworkUtils;
import kotlin.jvm.internal.Intrinsics;
import polaris.downloader.filesmanager.widget.EmptyLayout;
import callbacks.DownloadListCallback;

public final class DownloadListListener implements DownloadListCallback {
    public final DownloadingAdapter adapter;

    public DownloadListListener(DownloadingAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onItemsLoaded(ArrayList arrayList) {
        ArrayList items = new ArrayList();
        int size = arrayList.size();

        for (int i = 0; i < size; i++) {
            Object item = arrayList.get(i);
            // Status 8 records are dropped here, and the same status is skipped on insert and
            // removed on status change, so none stays in the list.
            if (((DownloadInfo) item).status != 8) {
                items.add(item);
            }
        }

        // Reversed because `onItemInserted` puts each new record at index 0, so both paths keep
        // the most recently added record on top.
        Collections.reverse(items);
        DownloadingAdapter adapter = this.adapter;
        adapter.items = new ArrayList(items);
        adapter.rebuildIndex();
        adapter.notifyDataSetChanged();
        EmptyLayout emptyLayout = adapter.fragment.emptyLayout;
        Intrinsics.checkNotNull(emptyLayout);
        // The layout is always switched to 1001 first; the check below turns it to 1003 only when
        // nothing survived the filter.
        emptyLayout.status = 1001;
        emptyLayout.updateView();
        if (adapter.items.isEmpty()) {
            emptyLayout = adapter.fragment.emptyLayout;
            Intrinsics.checkNotNull(emptyLayout);
            emptyLayout.setEmptyStatus(1003);
            adapter.fragment.resetDownloadList();
        }
    }

    @Override
    public final void onProgressUpdated(long taskId, long downloadedBytes, long total, long totalBytes, long progress, long eta) {
        DownloadingAdapter adapter = this.adapter;
        DownloadInfo item = adapter.getItemById(taskId);
        // Only records with status 2 take progress; a progress event for an unknown id or a record
        // in another state is ignored.
        if (item != null && item.status == 2) {
            item.downloadedBytes = downloadedBytes;
            // The `total` parameter goes into `progressBytes`, and `totalBytes` comes from the
            // separate `totalBytes` parameter.
            item.progressBytes = total;
            item.totalBytes = totalBytes;
            int index = adapter.items.indexOf(item);
            // With error code 3 the byte counts are still stored, but the row is not redrawn;
            // otherwise the Pair of progress and ETA is passed as a partial-update payload.
            if (item.errorCode != 3) {
                adapter.notifyItemChanged(index, Pair.create(Long.valueOf(progress), Long.valueOf(eta)));
            }
        }
    }

    @Override
    public final void onItemInserted(boolean flag, long id, DownloadInfo record) {
        DownloadingAdapter adapter = this.adapter;
        // An id already in the adapter is not added a second time, but the selection is cleared
        // either way.
        if (!DownloadingAdapter.containsId(adapter, id)) {
            if (record.status != 8) {
                ArrayList items = new ArrayList(adapter.items);
                items.add(0, record);
                adapter.items = new ArrayList(items);
                adapter.rebuildIndex();
                adapter.notifyDataSetChanged();
                EmptyLayout emptyLayout = adapter.fragment.emptyLayout;
                Intrinsics.checkNotNull(emptyLayout);
                emptyLayout.status = 1001;
                emptyLayout.updateView();
            }
        }

        adapter.clearSelection();
    }

    @Override
    public final void onItemsRemoved(long[] ids) {
        // Task type 0 resets the fragment's download list; it runs at once on the main looper,
        // otherwise it is posted and runs after the removals below.
        MultiTaskRunnable runnable = new MultiTaskRunnable(0, this);
        if (NetworkUtils.getMainHandler().getLooper() == Looper.myLooper()) {
            runnable.run();
        } else {
            NetworkUtils.getMainHandler().post(runnable);
        }
        // Ids with no matching record are skipped, so duplicate or stale ids are harmless.
        for (long id : ids) {
            // 根据 id 从模型 list 中移除记录
            DownloadInfo info = adapter.getItemById(id);
            if (info != null) {
                adapter.removeItem(info);
            }
        }
        adapter.notifyDataSetChanged();
        adapter.clearSelection();
    }

    @Override
    public final void onItemStatusChanged(int status, int errorCode, long taskId) {
        DownloadInfo item = adapter.getItemById(taskId);
        if (item != null) {
            // Status 8 removes the record instead of storing the status, matching the filter
            // applied on load and on insert.
            if (status == 8) {
                if (DownloadingAdapter.containsId(adapter, taskId)) {
                    adapter.removeItem(item);
                }
            } else if (DownloadingAdapter.containsId(adapter, taskId)) {
                item.status = status;
                item.errorCode = errorCode;
                adapter.notifyItemChanged(adapter.items.indexOf(item));
            }
        }
    }
}
