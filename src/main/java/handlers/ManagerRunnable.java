/*
 * Applies one list event to DownloadManager2. Kind 26 rebuilds the task map from a list of
 * DownloadInfo, and any other kind removes the listed task ids. Then, under the manager's lock, it
 * tells each listener in the queue's list.
 */
package handlers;

import java.util.ArrayList;

import callbacks.DownloadListCallback;
import polaris.downloader.download.DownloadInfo;
import polaris.downloader.download.DownloadManager2;

/**
 * A list event applied to the download manager's tasks on the main thread, then passed to every
 * list listener. Kind 26: the whole list was read again (DownloadInfo rows); kind 27: the given
 * task ids were removed.
 */
public final class ManagerRunnable implements Runnable {
    public final int kind;
    public final DownloadManager2 manager;
    public final Object payload;

    public ManagerRunnable(int kind, DownloadManager2 manager, Object payload, boolean unused) {
        this.kind = kind;
        this.manager = manager;
        this.payload = payload;
    }

    @Override
    public final void run() {
        if (kind == 26) {
            ArrayList list = (ArrayList) payload;
            // Cleared first so tasks missing from the new list don't linger; a later row with a
            // taskId already put replaces the earlier one.
            manager.tasks.clear();
            for (Object item : list) {
                DownloadInfo info = (DownloadInfo) item;
                manager.tasks.put(info.taskId, info);
            }
        } else {
            // Any kind other than 26 is taken as removal, so payload must then be a long[].
            for (long taskId : (long[]) payload) {
                manager.tasks.remove(taskId);
            }
        }
        // Same pass as the other list events: slots emptied during it are skipped.
        synchronized (manager.lock) {
            // beginIteration and endIteration bracket the walk; endIteration sits in finally so it
            // runs even if a listener throws.
            manager.queue.beginIteration();
            try {
                ArrayList listeners = (ArrayList) manager.queue.listeners;
                // size is read once, so listeners added during the pass are not called in it.
                for (int i = 0, size = listeners.size(); i < size; i++) {
                    DownloadListCallback listener = (DownloadListCallback) listeners.get(i);
                    if (listener == null) continue;
                    if (kind == 26) {
                        // Each listener gets its own copy of the list, so one listener changing it
                        // affects neither the next listener nor the payload.
                        listener.onItemsLoaded(new ArrayList((ArrayList) payload));
                    } else {
                        listener.onItemsRemoved((long[]) payload);
                    }
                }
            } finally {
                manager.queue.endIteration();
            }
        }
    }
}
