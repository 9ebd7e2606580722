/*
 * Writes the media URI of one download row, chosen by taskId, when run.
 */
package updates;

import android.content.ContentValues;

import app.shared.data.DownloadDatabase;

/**
 * Stores a download's media URI (column media_uri) on the database thread.
 */
public final class UriUpdateTask implements Runnable {
    public final DownloadDatabase database;
    public final String uri;
    public final long taskId;

    public UriUpdateTask(DownloadDatabase database, String uri, long taskId) {
        this.database = database;
        this.uri = uri;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        ContentValues values = new ContentValues();
        // Only this column is in the values; a null uri is put as a null value.
        values.put("media_uri", uri);
        database.updateDownload(taskId, values);
    }
}
