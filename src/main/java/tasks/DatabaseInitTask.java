/*
 * Opens the downloads database eagerly, creating its helper first if it is absent.
 */
package tasks;

import android.content.Context;

import app.shared.data.DownloadDatabase;
import db.DownloadDbHelper;

/**
 * Opens the downloads database once, so creating or upgrading its schema happens on a background
 * thread and not on the first download.
 */
public final class DatabaseInitTask implements Runnable {
    public final DownloadDatabase database;
    public final Context app;

    public DatabaseInitTask(DownloadDatabase database, Context app) {
        this.database = database;
        this.app = app;
    }

    @Override
    public void run() {
        // Locking on the database object stops two concurrent runs from each creating a helper.
        synchronized (database) {
            if (database.first == null) {
                database.first = new DownloadDbHelper(app);
            }
            // This is called even when the helper already exists, so every run opens or reuses the
            // writable database.
            database.getWritableDb();
        }
    }
}
