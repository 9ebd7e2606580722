/*
 * Removes from the downloading list every row whose file path is among the request's ids, running
 * on whatever handler it is posted to. The adapter comes from the fragment and the request from
 * payload, and nothing happens when the list has no adapter yet or the request carries no ids.
 */
package jobs;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.DownloadingAdapter;
import polaris.downloader.download.DownloadingFragment;
import records.RecordRequest;

/**
 * Fragment work posted on a handler, by kind. Kind 17: files were deleted (a RecordRequest of
 * action 2 whose ids are the deleted paths); the downloading list drops the rows of those files.
 */
public final class FragmentRunnable implements Runnable {
    public final int kind;
    public final DownloadingFragment fragment;
    public final Object payload;

    public FragmentRunnable(int kind, DownloadingFragment fragment, Object payload) {
        this.kind = kind;
        this.fragment = fragment;
        this.payload = payload;
    }

    @Override
    public final void run() {
        DownloadingAdapter adapter = fragment.listAdapter;
        // The payload must be a RecordRequest; any other object throws ClassCastException here.
        RecordRequest request = (RecordRequest) payload;
        if (adapter == null || request.ids == null) {
            return;
        }
        // Arrays.asList wraps the ids without copying, so each contains is a linear scan: n rows
        // against m paths costs n times m comparisons.
        List<String> paths = Arrays.asList(request.ids);
        // A copy, because removeItem replaces adapter.items.
        ArrayList items = new ArrayList(adapter.items);
        for (Object obj : items) {
            DownloadInfo item = (DownloadInfo) obj;
            // Null rows and rows with no path are always kept, and a path matches only by exact
            // string equality.
            if (item != null && item.filePath != null && paths.contains(item.filePath)) {
                adapter.removeItem(item);
            }
        }
    }
}
