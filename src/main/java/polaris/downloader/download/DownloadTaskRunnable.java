/*
 * Passes a list of download items, together with their controller, to the controller's database by
 * posting a job to ThreadHandlers handler 1. Mode 0 wraps the controller and list in a
 * DownloadDatabase callback, and every other mode wraps them in a MultiHolder. Apart from that
 * callback, both branches build and post the action the same way.
 */
package polaris.downloader.download;

import android.os.Handler;

import java.util.ArrayList;

import app.core.MultiHolder;
import app.shared.data.DownloadDatabase;
import utils.ThreadHandlers;

public final class DownloadTaskRunnable implements Runnable {
    public final DownloadController host;
    public final ArrayList items;
    public final int mode;

    public DownloadTaskRunnable(DownloadController host, ArrayList items, int mode) {
        super();
        this.mode = mode;
        this.host = host;
        this.items = items;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0: {
                DownloadController dm = host;
                DownloadDatabase db = dm.database;
                ArrayList list = items;
                DownloadDatabase ref = new DownloadDatabase(4, dm, list, false);
                // Throws NullPointerException here if the controller has no database, before
                // anything is posted.
                db.getClass();
                // The handler that the action is posted to is also handed to the action itself.
                Handler h = ThreadHandlers.getHandler(1);
                androidx.fragment.app.c_2 localAction = new androidx.fragment.app.c_2(db, h, ref, 14);
                ThreadHandlers.post(1, localAction);
                return;
            }
            default: {
                DownloadController dm = host;
                DownloadDatabase db = dm.database;
                ArrayList list = items;
                MultiHolder ref = new MultiHolder(8, dm, list, false);
                db.getClass();
                Handler h = ThreadHandlers.getHandler(1);
                androidx.fragment.app.c_2 localAction = new androidx.fragment.app.c_2(db, h, ref, 14);
                ThreadHandlers.post(1, localAction);
                return;
            }
        }
    }
}
