/*
 * Writes speed-dial rows to the history store, then reads the visible rows back and passes them
 * on. run writes first and queries second. Only then does it either send the rows to the home
 * loader or post them to the speed-dial manager's handler, so whoever receives them gets what the
 * store holds after the write.
 */
package tasks;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

import app.web.SpeedDialManager;

import bookmarks.HomeNavigationLoader;

import history.HistoryDatabase;

import speeddial.Bookmark;

/**
 * Speed-dial write run off the main thread: kind 14 saves the whole grid in its new order (after a
 * drag), 15 adds one cell. With notify the home grid is reloaded from the store afterwards;
 * otherwise, since the grid already shows the change, only the kept home data is brought up to
 * date.
 */
public final class SpeedDialSaveTask implements Runnable {
    /**
     * 14 replaces the whole list with data; every other value adds data as one Bookmark.
     */
    public final int kind;
    public final HistoryDatabase store;
    /**
     * A List of Bookmark rows for kind 14, a single Bookmark otherwise; the wrong type fails with
     * a ClassCastException in run.
     */
    public final Object data;
    public final boolean notify;

    public SpeedDialSaveTask(int kind, HistoryDatabase store, Object data, boolean notify) {
        this.kind = kind;
        this.store = store;
        this.data = data;
        this.notify = notify;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 14: {
                // Deleted presets are not in the grid; their rows are kept so a later merge of
                // the bundled list does not bring them back.
                ArrayList all = new ArrayList((List) data);
                // Stored rows flagged deleted are appended after the grid's rows, so they end up
                // last in the saved order; a null result saves only the grid.
                ArrayList stored = store.queryAll(true);
                if (stored != null) {
                    for (Object row : stored) {
                        if (((Bookmark) row).isDeleteFlag) {
                            all.add(row);
                        }
                    }
                }
                store.saveAll(all);
                break;
            }
            default:
                store.add((Bookmark) data);
                break;
        }
        // Read again after the write so the rows passed on are what the store now holds; a null
        // result reaches neither the loader nor the manager.
        final ArrayList rows = store.queryAll(false);
        if (rows == null) {
            return;
        }
        if (notify) {
            HomeNavigationLoader.sendUpdate(rows, false);
            return;
        }
        // Without a handler on the manager the rows are not handed over at all; otherwise the
        // update runs on the handler's thread, not this one.
        final SpeedDialManager manager = SpeedDialManager.getInstance();
        Handler handler = manager.handler;
        if (handler != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    manager.store.update(rows);
                }
            });
        }
    }
}
