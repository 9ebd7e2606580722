/*
 * Receives RecordRequest events from an RxJava stream and routes them to a DownloadingFragment,
 * with behaviour chosen by the mode fixed at construction. Mode 0 pushes request text, or an empty
 * string, into the fragment's download presenter. Every other mode acts on the fragment's list
 * adapter, either posting work for the given ids or clearing the selection. Events that arrive
 * before the fragment has its presenter or adapter are dropped.
 */
package polaris.downloader.download;

import androidx.recyclerview.widget.RecyclerView;

import io.reactivex.functions.Consumer;
import kotlin.jvm.internal.Intrinsics;
import jobs.FragmentRunnable;
import records.RecordRequest;
import utils.ThreadHandlers;
import presenter.PreferenceValue;

public final class DownloadEventConsumer implements Consumer {
    public final DownloadingFragment owner;
    public final int mode;

    public DownloadEventConsumer(DownloadingFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void accept(Object event) {
        // Any mode other than 0 takes the default branch, so mode 1 and mode 7 behave the same.
        switch (mode) {
            case 0: {
                // A non-RecordRequest event fails here with ClassCastException, and a null event
                // fails the check below; neither is caught.
                RecordRequest request = (RecordRequest) event;
                Intrinsics.checkNotNull(request);
                DownloadingFragment frag = owner;

                // Actions 1 and 2 both forward the request text unchanged, action 4 blanks the
                // presenter, and any other action is ignored.
                switch (request.action) {
                    case 1:
                        PreferenceValue presenter1 = frag.downloadPresenter;
                        if (presenter1 != null) {
                            presenter1.update(request.text);
                        }
                        break;
                    case 2:
                        PreferenceValue presenter2 = frag.downloadPresenter;
                        if (presenter2 != null) {
                            presenter2.update(request.text);
                        }
                        break;
                    case 4:
                        PreferenceValue presenter3 = frag.downloadPresenter;
                        if (presenter3 != null) {
                            presenter3.update("");
                        }
                        break;
                }
                break;
            }
            default: {
                RecordRequest request = (RecordRequest) event;
                Intrinsics.checkNotNull(request);
                DownloadingFragment frag = owner;

                switch (request.action) {
                    case 2:
                        String[] ids = request.ids;
                        // A null or empty id array is skipped without posting anything.
                        if (ids != null && ids.length > 0) {
                            if (frag.listAdapter != null) {
                                ThreadHandlers.post(2, new FragmentRunnable(17, frag, request));
                            }
                        }
                        break;
                    case 3:
                        if (frag.listAdapter != null) {
                            // The selection is cleared before the full rebind, so the rows redraw
                            // without it.
                            frag.listAdapter.clearSelection();
                            RecyclerView.Adapter adapter = frag.listAdapter;
                            Intrinsics.checkNotNull(adapter);
                            adapter.notifyDataSetChanged();
                        }
                        break;
                }
                break;
            }
        }
    }
}
