/*
 * Runs one of two database jobs for a controller, picked by the action code given at construction.
 * Both post to thread handler 1 a task built from the controller's database, a handler and a
 * callback. Action 0 passes handler 1 with a DelegatingHandler. Every other action passes handler
 * 3 with a TaskCallback.
 */
package polaris.downloader.download;

import android.os.Handler;

import callbacks.TaskCallback;
import app.shared.data.DownloadDatabase;
import app.misc.DelegatingHandler;
import utils.ThreadHandlers;

public final class DownloadCallbackRunnable implements Runnable {
    public final int action;
    public final DownloadController manager;

    public DownloadCallbackRunnable(DownloadController downloadController, int i) {
        this.action = i;
        this.manager = downloadController;
    }

    @Override
    public final void run() {
        // Action 0 reads the database with no null check, so getClass throws NullPointerException
        // when it is null; other actions skip a null database and swallow any exception.
        switch (action) {
            case 0: {
                DownloadController controller = this.manager;
                DownloadDatabase database = controller.database;
                DelegatingHandler delegatingHandler = new DelegatingHandler(24, controller);
                database.getClass();
                Handler handler = ThreadHandlers.getHandler(1);
                ThreadHandlers.post(1, new androidx.fragment.app.c_2(database, handler, delegatingHandler, 14));
                return;
            }
            default: {
                DownloadController controller = this.manager;
                controller.getClass();
                try {
                    DownloadDatabase database = controller.database;
                    if (database != null) {
                        TaskCallback callback = new TaskCallback(28, controller);
                        Handler handler = ThreadHandlers.getHandler(3);
                        ThreadHandlers.post(1, new androidx.fragment.app.c_2(database, handler, callback, 14));
                    }
                } catch (Exception unused) {
                }
                return;
            }
        }
    }
}
