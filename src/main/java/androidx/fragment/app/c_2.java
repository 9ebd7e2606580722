/*
 * Runnable whose kind picks one job. Each case casts first, second and third to the types that job
 * needs, so the constructor's arguments, with kind last, must match it.
 */
package androidx.fragment.app;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.text.format.DateUtils;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;

import app.files.FileListAdapter;
import app.files.FileViewHolder;
import app.res2.StringResources2;
import app.shared.data.DownloadDatabase;
import callbacks.ListCallback;
import filemodel.FileItem;

/**
 * The app's merged runnable filed under this name; kind picks the job.
 * 14: on the database thread, reads every download row (newest first) and hands the list to the
 *     ListCallback on the given handler.
 * 20: reads a video file's length and shows it in the row's time view (files list).
 * 21: shows how many folders and files a folder holds under its name (storage folder picker).
 * 22: a lifecycle callback added after its holder (nf.DownloadNotifier kind 2) was created gets
 *     onCreate with the state saved under its tag.
 */
public final class c_2 implements Runnable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public c_2(Object first, Object second, Object third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public void run() {
        switch (kind) {
            case 14: {
                DownloadDatabase database = (DownloadDatabase) first;
                Handler handler = (Handler) second;
                ListCallback callback = (ListCallback) third;
                ArrayList list = new ArrayList();
                Cursor cursor = null;
                try {
                    SQLiteDatabase db = database.getWritableDb();
                    // No selection, so every row comes back, newest _id first.
                    cursor = db.query("downloads", null, null, null, null, null, "_id DESC");
                    while (cursor.moveToNext()) {
                        list.add(DownloadDatabase.readDownloadItem(cursor));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                // Posting hands the list to the handler's thread. The callback is called even when
                // the list is empty.
                handler.post(() -> callback.onDownloadsChanged(list));
                return;
            }
            case 20: {
                FileListAdapter adapter = (FileListAdapter) first;
                FileItem file = (FileItem) second;
                FileViewHolder holder = (FileViewHolder) third;
                // Stays 0 when the length is missing or the file can't be read, which shows as
                // 00:00.
                long durationMs = 0L;
                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                try {
                    retriever.setDataSource(file.getFilePath());
                    String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
                    if (value != null) {
                        // The retriever gives milliseconds as a decimal string. A non-numeric
                        // value throws NumberFormatException, which the catch below takes.
                        durationMs = Long.parseLong(value);
                    }
                } catch (Exception e) {
                    // An unreadable file shows no length.
                } finally {
                    try {
                        // release runs in finally whether or not reading worked, and its own
                        // exception is swallowed.
                        retriever.release();
                    } catch (Exception ignored) {
                    }
                }
                // Whole seconds become MM:SS or H:MM:SS, e.g. 125000 ms is 125 s, shown as 02:05.
                String text = DateUtils.formatElapsedTime(durationMs / 1000L);
                // Views may only be changed on the UI thread, so the text is set through the
                // adapter's activity.
                adapter.activity.runOnUiThread(() -> holder.timeView.setText(text));
                return;
            }
            case 22: {
                // extra is the holder's saved Bundle. When it is null, onCreate gets null.
                android.os.Bundle saved = (android.os.Bundle) ((nf.DownloadNotifier) first).extra;
                ((com.google.android.gms.common.api.internal.LifecycleCallback) second).onCreate(saved != null ? saved.getBundle((String) third) : null);
                return;
            }
            // Every kind except 14, 20 and 22 lands here, and first is not read. setText is called
            // on the running thread, so this job must run on the UI thread.
            default: {
                File folder = (File) second;
                TextView msgView = (TextView) third;
                int folders = 0;
                int files = 0;
                File[] children = folder.listFiles();
                // listFiles returns null for a missing or unreadable folder, which shows 0 folders
                // and 0 files.
                if (children != null) {
                    for (File child : children) {
                        if (child.isDirectory()) {
                            folders++;
                        } else {
                            files++;
                        }
                    }
                }
                // folder_msg_fmt takes the folder count first, then the file count.
                msgView.setText(msgView.getContext().getString(StringResources2.folder_msg_fmt, folders, files));
            }
        }
    }
}
