/*
 * A Runnable whose behaviour is chosen by kind. Every kind, 2 included, takes the same branch,
 * which reads target as a long array of task ids and passes them to the download manager's handler
 * one id per call.
 */
package briderix;

import polaris.downloader.download.DownloadManager2;

/**
 * A delete confirmed in a dialog, by kind. Kind 2: the downloads whose task ids target holds
 * (the downloading list's delete menu) are deleted, one task at a time.
 */
public final class DeleteAction implements Runnable {
    public final int kind;
    public final Object target;

    public DeleteAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 2:
            default:
                // A target that isn't a long[] throws ClassCastException, and an empty array
                // deletes nothing.
                for (long taskId : (long[]) this.target) {
                    DownloadManager2.getInstance().handler.deleteTasks(new long[]{taskId});
                }
                return;
        }
    }
}
