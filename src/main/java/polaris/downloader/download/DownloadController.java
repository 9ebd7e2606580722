/*
 * Bridges download worker callbacks to the DownloadManager2 held in engine and reacts to finished
 * downloads. Progress, status, task-list and removal callbacks are forwarded to engine.
 * activeTasks caches a NotificationIcon per task id and is refilled from engine.buildRequest when
 * an entry is missing. An event with code 8 sets a preference flag, hands work to a background
 * executor, queues a NotificationItem for a lazily started NotificationThread, logs an analytics
 * event and publishes a RecordRequest. Starting, resuming, pausing and deleting are posted to
 * ThreadHandlers queue 3, and deleteTasks does its row and file work on queue 1.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import analytics.Analytics;
import callbacks.ProgressListener;
import callbacks.StateListener;
import callbacks.TaskListener;
import callbacks.TaskUpdateListener;
import app.shared.AdConfig;
import app.shared.data.DownloadDatabase;
import io.reactivex.subjects.Subject;
import app.flow.MessageDispatchHandler;
import nf.DownloadNotifier;
import polaris.downloader.BrowserApp;
import preferences.Preferences;
import records.RecordRequest;
import tasks.ControllerTask;
import files.FileHelper;
import utils.ThreadHandlers;
import app.util2.FileNameUtils;
import work.BackgroundWork;
import work.WorkRunnable;

public final class DownloadController implements TaskListener, StateListener, TaskUpdateListener, ProgressListener {
    public DownloadManager2 engine;
    public MessageDispatchHandler scheduler;
    public BrowserApp app;
    public DownloadNotifier sourceHelper;
    public FileHelper downloadInfoProvider;

    /**
     * Keyed by task id, holding NotificationIcon values. It is a concurrent map because listener
     * callbacks and tasks posted to queue 3 both read and change it.
     */
    public final ConcurrentSkipListMap activeTasks = new ConcurrentSkipListMap<>();

    /**
     * Fixed at 2000 ms (2 s) by the constructor.
     */
    public final long retryDelayMs;

    public DownloadController() {
        retryDelayMs = 2000L;
        scheduler = null;
    }

    public DownloadDatabase database;

    /** The download records (MultiCallback's name for them). */
    public final DownloadDatabase getStore() {
        return database;
    }

    /** A task's file moved (MultiCallback.removeDownloadFile): its cached entry is built again from the records. */
    public final void onFileMoved(long taskId) {
        // Removing first means a failed rebuild leaves no stale entry for the task. A rebuild
        // fails when engine is null or buildRequest returns null.
        activeTasks.remove(taskId);
        if (engine != null) {
            NotificationIcon icon = engine.buildRequest(taskId);
            if (icon != null) {
                activeTasks.put(taskId, icon);
            }
        }
    }

    @Override
    public final void onDownloadEvent(int code, int from, long taskId) {
        if (engine == null) return;
        // engine's status is updated before the cached entry is read. A missing entry is rebuilt
        // from engine but may still be null, so every branch below checks notif.
        engine.updateStatus(code, from, taskId);
        NotificationIcon icon = (NotificationIcon) activeTasks.get(taskId);
        if(icon == null) {
            icon = engine.buildRequest(taskId);
        }
        NotificationIcon notif = icon;

        // A code 8 event whose entry has progress 0 sets downloadSucceeded, writing it only while
        // it is still false. If the entry has a file path, it also starts WorkRunnable kind 29 on
        // BackgroundWork.executor.
        if (code == 8) {
            if (notif != null) {
                if (notif.progress == 0) {
                    Preferences prefs = BrowserApp.appComponent.preferences;
                    if (!(Boolean) prefs.downloadSucceeded.getValue(prefs, Preferences.delegatedProperties[74])) {
                        Preferences prefs1 = BrowserApp.appComponent.preferences;
                        prefs1.downloadSucceeded.setValue(prefs1, Preferences.delegatedProperties[74], Boolean.TRUE);
                    }
                    if (notif.filePath != null && !notif.filePath.isEmpty()) {
                        BackgroundWork.executor.execute(new WorkRunnable(29, this, notif, false));
                    }
                }
            }
        }

        // Each code 8 block below needs a non-null entry with a non-empty filePath.
        boolean completed = code == 8;
        if (code == 8) {
            if (notif != null) {
                if (notif.filePath != null && !notif.filePath.isEmpty()) {
                    // The worker thread is created lazily on the first finished download
                    if (this.writerThread == null) {
                        NotificationThread thread = new NotificationThread();
                        // pendingItems and showing are set before start(), so the new thread sees
                        // an empty queue from its first run.
                        thread.pendingItems = new ArrayList<>();
                        thread.showing = false;
                        this.writerThread = thread;
                        thread.start();
                    }
                    // Holds the bare name: /sd/Download/clip.mp4 gives clip.mp4. It becomes the
                    // notification title and the source of the analytics format.
                    this.lastFileName = new File(notif.filePath).getName();
                    NotificationThread thread2 = this.writerThread;
                    NotificationItem notify = new NotificationItem();
                    notify.progress = taskId;
                    notify.title = this.lastFileName;
                    notify.icon = notif;
                    // The add and notify() happen while holding the thread object's monitor, which
                    // notify() requires. A thread waiting on that monitor wakes up and finds the
                    // item.
                    synchronized (thread2) {
                        thread2.pendingItems.add(notify);
                        thread2.notify();
                    }
                    try {
                        Bundle bundle = new Bundle();
                        String substring = this.lastFileName;
                        // The format is the extension with its dot, so clip.mp4 gives .mp4. For a
                        // name with no dot, lastIndexOf returns -1 and substring throws; the catch
                        // swallows this and no event is logged.
                        bundle.putString("format", substring.substring(substring.lastIndexOf(".")));
                        Analytics.getInstance();
                        Analytics.logEvent(app, "downloading_success", bundle);
                    } catch (Exception ignored) {}
                }
            }
        }
        // Uses the same condition as the block above, so the publish comes after the queued
        // notification and the analytics attempt.
        if (completed && notif != null) {
            if (notif.filePath != null && !notif.filePath.isEmpty()) {
                this.lastFileName = new File(notif.filePath).getName();
                // The files screen counts and lists the finished file's category again.
                RecordRequest finished = new RecordRequest();
                finished.action = 1;
                finished.text = notif.filePath;
                ((Subject) AdConfig.getInstance().primary).onNext(finished);
            }
        }
    }

    /**
     * Name of the file the latest code 8 event finished; each such event overwrites it.
     */
    public String lastFileName;
    /**
     * One executor shared by every controller. It has a single thread, so submitted tasks run one
     * at a time in submission order.
     */
    public static final ExecutorService executor = Executors.newSingleThreadExecutor(new com.applovin.impl.communicator.a_2(2));
    /**
     * Created on the first finished download that has a file path, then reused for every later
     * one.
     */
    public NotificationThread writerThread;
    public static final Object lock = new Object();

    @Override
    public final void onProgress(long taskId, long contentLength, long totalTransferred, long speed, long eta, long boost) {
        // Progress is dropped while engine is null; otherwise all six values are passed on
        // unchanged.
        DownloadManager2 engine = this.engine;
        if (engine == null) return;
        engine.onProgressUpdated(taskId, contentLength, totalTransferred, speed, eta, boost);
    }

    public static void logThreadIds() {
        ThreadHandlers.getHandler(1).getLooper().getThread().getId();
        Thread.currentThread().getId();
    }

    public final void scheduleResume(long id, boolean... value) {
        // Queues a ControllerTask of kind 2 on queue 3 with this id and the flags passed through;
        // the call returns before the task runs.
        ThreadHandlers.post(3, new ControllerTask(2, id, this, value));
    }

    public final void startDownload(Request request) {
        Preferences prefs = BrowserApp.appComponent.preferences;
        // The hasStartedDownload flag is set the first time only. The request is then handed to a
        // TaskRunner of kind 0 on queue 3 rather than handled on the caller's thread.
        if (!(Boolean) prefs.hasStartedDownload.getValue(prefs, Preferences.delegatedProperties[64])) {
            Preferences prefs1 = BrowserApp.appComponent.preferences;
            prefs1.hasStartedDownload.setValue(prefs1, Preferences.delegatedProperties[64], Boolean.TRUE);
        }
        ThreadHandlers.post(3, new TaskRunner(0, this, request));
    }

    /**
     * The whole list as read at start; it goes to the manager like any reloaded list.
     */
    public final void prepareDownloadInfo(ArrayList list) {
        onTasksUpdated(list);
    }

    @Override
    public final void onTasksUpdated(ArrayList list) {
        // Forwards to engine without a null check, so engine must be set before task lists, status
        // changes, task updates or removals arrive.
        engine.onTasksUpdated(list);
    }

    @Override
    public final void onStatusChanged(int entry, long position) {
        engine.onStatusChanged(entry, position);
    }

    @Override
    public final void updateTask(boolean stop, long taskId, DownloadInfo downloadInfo) {
        engine.updateTask(stop, taskId, downloadInfo);
    }

    /**
     * Deletes downloads (the delete menu): a running entry is stopped, then on the database thread
     * each row, its request headers and its files go, and the list drops the ids.
     */
    public final void deleteTasks(long[] taskIds) {
        // The outer task runs on queue 3. It drops and cancels the cached entries so running
        // downloads stop before their rows and files go, then posts the database part to queue 1.
        ThreadHandlers.post(3, () -> {
            for (long taskId : taskIds) {
                NotificationIcon entry = (NotificationIcon) activeTasks.remove(taskId);
                if (entry != null) {
                    entry.cancel();
                }
            }
            ThreadHandlers.post(1, () -> {
                SQLiteDatabase db = database.getWritableDb();
                for (long taskId : taskIds) {
                    String[] args = {String.valueOf(taskId)};
                    // Reads both stored paths of the row. An id with no row skips the file step
                    // but still runs both deletes.
                    try (Cursor cursor = db.query("downloads", new String[]{"file", "download_file"}, "_id=?", args, null, null, null)) {
                        if (cursor.moveToFirst()) {
                            // Checks three paths: file, download_file, and file with .downloadpart
                            // appended (a.mp4 and a.mp4.downloadpart). Empty paths are skipped,
                            // and a failed delete() is ignored.
                            for (String path : new String[]{cursor.getString(0), cursor.getString(1), cursor.getString(0) + ".downloadpart"}) {
                                if (!TextUtils.isEmpty(path)) {
                                    new File(path).delete();
                                }
                            }
                        }
                    }
                    // Header rows are removed before the download row; both use the same id
                    // argument.
                    db.delete("request_headers", "download_id=?", args);
                    db.delete("downloads", "_id=?", args);
                }
                // engine learns of the removal only after every listed row has been deleted.
                removeTasks(taskIds);
            });
        });
    }

    @Override
    public final void removeTasks(long[] tasks) {
        engine.deleteTasks(tasks);
    }

    /**
     * With a real id (not -1), the task's row is reloaded into task, a stray file may be moved
     * under scoped storage, the file is made to exist, and control 0 and status 189 are stored in
     * both the row and task. With -1, all of that is skipped. In both cases the last step posts to
     * queue 3 an object built from task, next, taskId and stopSelf.
     */
    public final void pauseTask(long taskId, NotificationIcon task, boolean stopSelf, boolean... next) {
        DownloadController.logThreadIds();
        if (taskId != -1L) {
            this.database.loadDownload(taskId, task);
            DownloadDatabase database = this.database;
            DownloadDatabase.checkHandlerThread();
            SQLiteDatabase db = database.getWritableDb();
            BrowserApp context = BrowserApp.instance;
            // Move a file lying outside the download folder into it and reset its progress
            if (DownloadFileManager.isScopedStorage() && task.status != 200 && task.progress == 0
                    && !TextUtils.isEmpty(task.filePath)
                    && !DownloadFileManager.isInDownloadDir(context, task.filePath)) {
                File folder = DownloadFileManager.getDownloadDir(context);
                // The new path keeps the old file's name after passing it through
                // FileNameUtils.uniqueFileName against the download folder.
                String name = FileNameUtils.uniqueFileName(new File(task.filePath).getName(), folder.getAbsolutePath());
                String absolutePath = new File(folder, name).getAbsolutePath();
                // Clears download_file, media_uri, etag and both byte counts, and sets total_bytes
                // to -1, so the moved download starts over from zero at its new path.
                ContentValues values = new ContentValues();
                values.put("file", absolutePath);
                values.put("download_file", "");
                values.put("media_uri", "");
                values.put("current_bytes", 0);
                values.put("boost_bytes", 0);
                values.put("total_bytes", -1);
                values.put("etag", "");
                // task is changed only when the update matched a row, which keeps memory and the
                // row in step.
                if (db.update("downloads", values, "_id=?", new String[]{String.valueOf(task.taskId)}) > 0) {
                    task.filePath = absolutePath;
                    task.downloadFile = null;
                    task.mediaUri = null;
                    task.downloadedBytes = 0L;
                    task.boostBytes = 0L;
                    task.totalBytes = -1L;
                    task.eTag = null;
                }
            }
            String filePath = task.filePath;
            if (filePath != null && !filePath.isEmpty()) {
                File file = new File(filePath);
                // Creates an empty file when none exists at the path. An IOException is printed
                // and the pause carries on.
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            // Written after any move, so the row ends with the new path plus control 0 and status
            // 189. task mirrors this, and its errorCode and notified flag are reset.
            ContentValues values = new ContentValues();
            values.put("control", 0);
            values.put("status", 189);
            this.database.updateDownload(taskId, values);
            task.status = 189;
            task.errorCode = 0;
            task.notified = false;
        }
        ThreadHandlers.post(3, new com.google.android.gms.measurement.internal.c1(
                this,
                task,
                next,
                taskId,
                stopSelf,
                2));
    }
}
