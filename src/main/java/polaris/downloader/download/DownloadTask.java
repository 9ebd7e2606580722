/*
 * Runs one download on the calling thread, which gets its own Looper. run creates a Handler and
 * posts message 1, and prepareDownload handles it by building a DownloadState from the
 * NotificationIcon record. It then restores or creates the .downloadpart file and either finishes
 * at once or starts DownloadThread2 workers. Each worker runs on a new thread inside a FutureTask,
 * reports bytes through updateProgress (which throttles progress callbacks and database saves) and
 * posts message 3 when it stops. onWorkerFinished schedules a delayed respawn (message 2) for
 * status 195, or finishes once no workers or pending respawns remain. finish cancels the workers,
 * closes the part file, moves it into place, records the status and quits the loop.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.atomic.AtomicInteger;

import app.util2.ContentDispositionParser;
import app.util2.FileNameUtils;
import nf.DownloadNotifier;
import app.shared.data.DownloadDatabase;
import kotlin.reflect.KProperty;
import polaris.downloader.BrowserApp;
import paths.PathUtils;
import preferences.Preferences;
import callbacks.ProgressListener;
import callbacks.StateListener;
import files.FileHelper;

public final class DownloadTask implements DownloadWorker {
    /**
     * Set once by finish and never cleared. Volatile so that worker threads calling checkState or
     * checkStopRequest see it without holding a lock.
     */
    public volatile boolean finished;
    /**
     * Built by prepareDownload. It is also the lock for the byte counters, timings,
     * continuingState and paths, shared by the handler thread and the worker threads.
     */
    public DownloadState info;
    public DownloadFile outputFile;
    public Handler handler;
    /**
     * Elapsed-realtime when run entered its loop. While it stays 0, finish adds no download time
     * to the record.
     */
    public long startTime;
    /**
     * Read by onWorkerFinished: while it is 0, a retry waits 2000 ms instead of the delay derived
     * from the worker.
     */
    public int delayedRetries = 0;
    public int retryCount = 0;
    /**
     * Parallel to futures: entry i of both lists belongs to the same worker. startWorker appends
     * to both, and onWorkerFinished removes the same index from both.
     */
    public final ArrayList workers = new ArrayList();
    public final ArrayList futures = new ArrayList();
    public final AtomicInteger counter = new AtomicInteger(0);
    public final FileHelper settings;
    public final NotificationIcon task;
    public final DownloadNotifier notifier;
    public final ProgressListener progressCallback;
    public final StateListener stateTracker;
    public final DownloadDatabase database;

    public DownloadTask(FileHelper settings, NotificationIcon task, DownloadNotifier notifier, ProgressListener progressCallback, StateListener stateTracker) {
        this.settings = settings;
        this.task = task;
        this.notifier = notifier;
        this.progressCallback = progressCallback;
        this.stateTracker = stateTracker;
        this.database = DownloadDatabase.getInstance();
    }

    /**
     * Throws a DownloadException without declaring it, in this order: finished gives 490. A
     * cancelFlag of 1 gives 188 when the status is 188, else 194 (so status 191 becomes 194).
     * Status 490 or any non-zero progress gives 490. Otherwise it returns normally.
     */
    public static void checkState(DownloadTask downloadTask) {
        try {
            if (downloadTask.finished) {
                throw new DownloadException(490, "download task already finished");
            }
            // The cancel flag, status and progress are read together under the NotificationIcon's
            // monitor.
            synchronized (downloadTask.task) {
                if (downloadTask.task.cancelFlag == 1) {
                    throw new DownloadException(downloadTask.task.status == 188 ? 188 : 194, "download paused by owner");
                }
                if (downloadTask.task.status == 490 || downloadTask.task.progress != 0) {
                    throw new DownloadException(490, "download canceled");
                }
            }
        } catch (Throwable t) {
            // The checked DownloadException is passed on without being declared.
            throw sneakyThrow(t);
        }
    }

    /**
     * Unlike checkState, this declares its exception and tolerates a null task. The status thrown
     * is whatever stopStatus holds.
     */
    public static void checkStopRequest(DownloadTask downloadTask) throws DownloadException {
        if (downloadTask.finished) {
            throw new DownloadException(490, "download task already finished");
        }
        if (downloadTask.task != null && downloadTask.task.stopRequested) {
            throw new DownloadException(downloadTask.task.stopStatus, "download stop request");
        }
    }

    /**
     * Handles message 1. Every exit path calls finish, or starts the first worker through
     * spawnWorkers(0).
     */
    public static void prepareDownload(DownloadTask downloadTask) {
        downloadTask.task.setStatus(191);

        NotificationIcon task = downloadTask.task;
        DownloadState downloadInfo = new DownloadState();
        // These defaults are mostly overwritten below from the record: totalSize, currentBytes and
        // boostBytes come from the NotificationIcon, and threadCount from the preference.
        downloadInfo.totalSize = -1L;
        downloadInfo.currentBytes = 0L;
        downloadInfo.boostBytes = 0L;
        downloadInfo.lastNotifiedBytes = 0L;
        downloadInfo.lastNotifyTime = 0L;
        downloadInfo.lastSavedBytes = 0L;
        downloadInfo.lastSaveTime = 0L;
        downloadInfo.threadCount = 3;
        downloadInfo.continuingState = 0;
        downloadInfo.mimeType = FileNameUtils.extractMimeType(task.mimeType);
        downloadInfo.uri = task.url;
        downloadInfo.filePath = task.filePath;
        downloadInfo.tempPath = task.downloadFile;
        downloadInfo.totalSize = task.totalBytes;
        downloadInfo.currentBytes = task.downloadedBytes;
        downloadInfo.boostBytes = task.boostBytes;
        // The manager singleton is fetched before the preferences are read.
        DownloadManager2.getInstance();
        Preferences preferences = BrowserApp.instance.preferences;
        // The preference is a Kotlin delegated property read from Java, so getValue needs the
        // owning Preferences object and the matching KProperty.
        KProperty key = Preferences.delegatedProperties[50];
        // Turbo mode on gives 3 threads, off gives 1.
        downloadInfo.threadCount = !((Boolean) preferences.turboDownloadMode.getValue(preferences, key)) ? 1 : 3;
        downloadTask.info = downloadInfo;

        try {
            // A malformed URL ends the download with 400 before any file is touched.
            downloadTask.info.url = new URL(downloadTask.info.uri);
        } catch (MalformedURLException e) {
            downloadTask.finish(400);
            return;
        }

        String contentDisposition = downloadTask.info.contentDisposition;
        String filename = contentDisposition != null ? ContentDispositionParser.parseFileName(contentDisposition) : null;
        // True only when no file name could be parsed and the path contains "downloadfile". In
        // that case prepareStorage gets false and does not create an empty destination file.
        boolean readOnly = filename == null && downloadTask.info.filePath.contains("downloadfile");

        downloadTask.prepareStorage(!readOnly);

        // prepareStorage may already have called finish, and nothing more may run after that.
        if (!downloadTask.finished) {
            // Example: total 1000 with 1000 on disk gives 200, and 1200 on disk gives 489. An
            // unknown total (-1) with 500 bytes on disk and continuingState -1 also gives 489.
            // Anything else starts a first worker with serial 0.
            if (downloadTask.info.currentBytes == downloadTask.info.totalSize) {
                downloadTask.finish(200);
            } else if (downloadTask.info.totalSize > 0 && downloadTask.info.currentBytes > downloadTask.info.totalSize) {
                downloadTask.finish(489);
            } else if (downloadTask.info.currentBytes > 0 && downloadTask.info.continuingState == -1) {
                downloadTask.finish(489);
            } else {
                downloadTask.spawnWorkers(0);
            }
        }
    }

    /**
     * Handles message 3 on the handler thread. The worker must be one started by startWorker, or
     * indexOf gives -1 and the removal throws.
     */
    public static void onWorkerFinished(DownloadTask task, DownloadThread2 worker) {
        ArrayList futures = task.futures;
        ArrayList workers = task.workers;
        int index = workers.indexOf(worker);
        workers.remove(index);
        try {
            ((Future) futures.get(index)).get();
        } catch (Exception e) {
        }
        futures.remove(index);

        int statusCode = worker.statusCode;
        // Status 195 schedules a respawn unless continuingState is -1.
        if (statusCode == 195 && task.info.continuingState != -1) {
            // retryDelay under 5000 gives 5000, from 5000 to 60000 it is used as is, and above
            // that it is capped at 60000. So 300 gives 5000, 12000 gives 12000 and 90000 gives
            // 60000. While delayedRetries is 0, all of these become 2000.
            int delay = 0;
            if (worker.retryDelay < 5000L) {
                delay = 5000;
            } else {
                delay = 60000;
                if (worker.retryDelay <= 60000L) {
                    delay = worker.retryDelay;
                }
            }
            if (task.delayedRetries == 0) {
                delay = 2000;
            }
            Handler handler = task.handler;
            // Message 2 carries the worker's serial. When it arrives, spawnWorkers(serial) picks
            // up the chunks still open.
            handler.sendMessageDelayed(handler.obtainMessage(2, Integer.valueOf(worker.serial)), delay);
        } else if (workers.isEmpty() && !task.handler.hasMessages(2)) {
            // Every started worker has ended. delayedRetries can't tell: a worker counts itself
            // there only once its thread runs, so a late starter's range was left missing.
            task.finish(statusCode);
        }
    }

    /**
     * Called with the bytes one worker just wrote. It updates the totals and the smoothed speeds,
     * then sends progress and saves to the database only when enough bytes and time have passed.
     */
    public static void updateProgress(DownloadTask task, long bytesWritten, int threadId) {
        synchronized (task.info) {
            task.info.currentBytes += bytesWritten;
            // boostBytes counts only bytes from threads whose id is not a multiple of threadCount.
            // With 3 threads, ids 1, 2, 4 and 5 count and ids 0 and 3 do not. With 1 thread
            // nothing counts.
            task.info.boostBytes += (task.info.threadCount == 1 || threadId % task.info.threadCount == 0) ? 0L : bytesWritten;
        }

        long nowElapsed = SystemClock.elapsedRealtime();
        long timeSinceLastUpdate = nowElapsed - task.info.lastSampleTime;

        synchronized (task.info) {
            // The window is over 500 ms, so the division never sees zero.
            if (timeSinceLastUpdate > 500L) {
                // Bytes per second since the last sample, blended 3:1 with the old value. For
                // example, 300000 bytes in 600 ms is 500000 B/s, and with an old speed of 400000
                // the result is (1200000 + 500000) / 4 = 425000. A speed of 0 takes the new sample
                // directly.
                long speed = (task.info.currentBytes - task.info.lastSampleBytes) * 1000 / timeSinceLastUpdate;
                task.info.speed = task.info.speed == 0L ? speed : (task.info.speed * 3L + speed) / 4L;
                long boostSpeed = (task.info.boostBytes - task.info.lastSampleBoostBytes) * 1000 / timeSinceLastUpdate;
                task.info.boostSpeed = task.info.boostSpeed == 0L ? boostSpeed : (task.info.boostSpeed * 3L + boostSpeed) / 4L;
                task.info.lastSampleTime = nowElapsed;
                task.info.lastSampleBytes = task.info.currentBytes;
                task.info.lastSampleBoostBytes = task.info.boostBytes;
            }

            long bytesSinceLastProgress = task.info.currentBytes - task.info.lastNotifiedBytes;
            long timeSinceLastProgress = nowElapsed - task.info.lastNotifyTime;
            // Progress goes out only after more than 4096 new bytes and more than 500 ms since the
            // last notification.
            if (bytesSinceLastProgress > 4096L && timeSinceLastProgress > 500L) {
                task.progressCallback.onProgress(task.task.taskId, task.info.currentBytes, task.info.boostBytes, task.info.totalSize, task.info.boostSpeed, task.info.speed);
                task.info.lastNotifiedBytes = task.info.currentBytes;
                task.info.lastNotifyTime = nowElapsed;
            }
        }

        // The clock is read again because the progress callback above may have taken time.
        nowElapsed = SystemClock.elapsedRealtime();

        synchronized (task.info) {
            // Persists at most every 2000 ms and only after at least 1024 new bytes.
            if (task.info.currentBytes - task.info.lastSavedBytes >= 1024L && nowElapsed - task.info.lastSaveTime >= 2000L) {
                ContentValues values = new ContentValues();
                values.put("current_bytes", task.info.currentBytes);
                values.put("boost_bytes", task.info.boostBytes);
                task.database.update(task.task.taskId, values, null);
                task.info.lastSavedBytes = task.info.currentBytes;
                task.info.lastSaveTime = nowElapsed;
            }
        }
    }

    /**
     * The FutureTask lets finish interrupt the thread through cancel(true); its result value 0 is
     * not used.
     */
    public final void startWorker(DownloadThread2 worker) {
        this.workers.add(worker);
        FutureTask future = new FutureTask(worker, 0);
        Thread thread = new Thread(future);
        thread.start();
        // The future is added after the thread starts. This still works when called from a handler
        // message, as spawnWorkers is, because the worker's message 3 cannot be handled until the
        // current callback returns.
        this.futures.add(future);
    }

    /**
     * Starts workers according to continuingState, all while holding the info lock, so progress
     * updates and setState wait until it returns. The serial passed in is stamped on every worker
     * started here.
     */
    public final void spawnWorkers(int threadId) {
        synchronized (this.info) {
            ByteRange chunk;
            switch(this.info.continuingState) {
                case 0:
                    // State 0 runs a single worker on the next open chunk.
                    chunk = this.outputFile.nextChunk(true);
                    DownloadThread2 worker = new DownloadThread2(this, chunk);
                    worker.serial = threadId;
                    this.startWorker(worker);
                    break;
                case 1:
                    if (this.info.threadCount > 1 && this.info.totalSize > 512000L) {
                        long fileLength = this.outputFile.getLength();
                        // State 1 starts one extra worker on the second slice, and only for more
                        // than one thread and over 512000 bytes. Example: length 1000000 and 3
                        // threads gives chunkSize 333334, so the range is 333334 to 666668.
                        long chunkSize = (fileLength + this.info.threadCount - 1L) / this.info.threadCount;
                        long start = chunkSize;
                        long end = start + chunkSize <= fileLength ? start + chunkSize : fileLength;
                        DownloadThread2 worker2 = new DownloadThread2(this, start, end);
                        if (start == 0 && end == fileLength) {
                            worker2.isResume = false;
                        }
                        worker2.serial = threadId;
                        this.startWorker(worker2);
                    }
                    break;
                case 2:
                    // State 2 takes the open chunks, cuts any whose remainder beyond its end
                    // exceeds one slice, reserves and marks each one, gives each its own worker,
                    // then moves to state 3.
                    chunk = this.outputFile.nextChunk(false);
                    if (chunk != null) {
                        long fileLength = this.outputFile.getLength();
                        long chunkSize = (fileLength + this.info.threadCount - 1L) / this.info.threadCount;

                        do {
                            if (chunk.total - chunk.end > chunkSize) {
                                this.outputFile.split(chunk, chunkSize);
                            }
                            DownloadFile file = this.outputFile;
                            synchronized (file) {
                                try {
                                    file.reserve(chunk);
                                    chunk.complete = true;
                                } catch (FileStorageException e) {
                                    e.printStackTrace();
                                }
                            }

                            DownloadThread2 next = new DownloadThread2(this, chunk);
                            next.serial = threadId;
                            this.startWorker(next);
                        } while((chunk = this.outputFile.nextChunk(true)) != null);
                    }

                    this.setState(3);
                    break;
                case 3:
                    // State 3 starts a worker for every chunk nextChunk(true) still returns.
                    while((chunk = this.outputFile.nextChunk(true)) != null) {
                        DownloadThread2 worker3 = new DownloadThread2(this, chunk);
                        worker3.serial = threadId;
                        this.startWorker(worker3);
                    }

                default:
            }
        }
    }

    public final void createDownloadFile() throws DownloadException {
        synchronized (this.info) {
            // The part file sits next to the destination, so a.zip becomes a.zip.downloadpart.
            this.info.tempPath = this.info.filePath + ".downloadpart";
            String path = this.info.tempPath;
            DownloadFile file = new DownloadFile(path);
            if (!file.create()) {
                // prepareStorage catches this and finishes with 492.
                throw new DownloadException(492, "Create file failed.");
            } else {
                this.task.downloadFile = this.info.tempPath;
                this.outputFile = file;
            }
        }
    }

    /**
     * Runs at most once; later calls return at once. Worker threads are interrupted here, but
     * their message 3 may still arrive and is handled by onWorkerFinished.
     */
    public final void finish(int statusCode) {
        if (!this.finished) {
            this.finished = true;
            // Drops pending respawns so that no new workers start after finishing.
            this.handler.removeMessages(2);

            ArrayList futuresCopy = new ArrayList(this.futures);
            int size = futuresCopy.size();

            for (int index = 0; index < size; ++index) {
                Future future = (Future) futuresCopy.get(index);
                future.cancel(true);
            }

            // With progress 1, both the destination and the part file are deleted and the loop
            // quits. No status is written to the database and no callback is made.
            if (this.task.progress == 1) {
                if (!TextUtils.isEmpty(this.task.filePath)) {
                    (new File(this.task.filePath)).delete();
                }

                if (!TextUtils.isEmpty(this.task.downloadFile)) {
                    (new File(this.task.downloadFile)).delete();
                }

                this.handler.getLooper().quit();
            } else {
                String errorMsg = null;
                if (this.outputFile != null) {
                    DownloadFile file = this.outputFile;
                    boolean opened = false;
                    synchronized (file) {
                        // A null raf means the file was never opened, so there is nothing to
                        // complete or close.
                        if (file.raf != null) {
                            opened = true;
                        }
                    }

                    if (opened) {
                        int errorCode = statusCode;
                        // Only a successful download calls complete(). A failure there turns the
                        // status into 491 or 492, and the file is closed either way.
                        if (statusCode == 200) {
                            try {
                                this.outputFile.complete();
                            } catch (FileStorageException e) {
                                errorMsg = "Close file exception: " + e;
                                errorCode = 491;
                            } catch (IOException e) {
                                errorMsg = "Close file exception: " + e;
                                errorCode = 492;
                            } finally {
                                try {
                                    this.outputFile.close();
                                } catch (IOException ignored) {
                                }
                            }
                        } else {
                            try {
                                this.outputFile.close();
                            } catch (IOException ignored) {
                            }
                        }

                        statusCode = errorCode;
                    }
                }

                int finalStatus = statusCode;
                if (statusCode == 200) {
                    // The part file is renamed over the destination, keeping any existing
                    // destination (often the empty file prepareStorage created) as
                    // .replace_backup. If the rename fails, the backup is put back. If it
                    // succeeds, the backup is deleted and tempPath is cleared in both info and the
                    // task.
                    boolean moved = false;
                    synchronized (this.info) {
                        try {
                            if (!TextUtils.isEmpty(this.info.tempPath) && !TextUtils.isEmpty(this.info.filePath)) {
                                File partFile = new File(this.info.tempPath);
                                File destinationFile = new File(this.info.filePath);
                                if (partFile.isFile()) {
                                    File backupFile = new File(this.info.filePath + ".replace_backup");
                                    if (!backupFile.exists() || backupFile.delete()) {
                                        boolean destinationExists = destinationFile.exists();
                                        if (!destinationExists || destinationFile.renameTo(backupFile)) {
                                            if (!partFile.renameTo(destinationFile)) {
                                                if (destinationExists && !backupFile.renameTo(destinationFile)) {
                                                    Log.e("downloads", "Unable to restore previous destination file");
                                                }
                                            } else {
                                                if (destinationExists) {
                                                    backupFile.delete();
                                                }

                                                NotificationIcon task = this.task;
                                                this.info.tempPath = null;
                                                task.downloadFile = null;
                                                moved = true;
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Throwable e) {
                            // Any error while moving leaves moved false, which becomes 492 below.
                            e.toString();
                        }
                    }

                    if (!moved) {
                        finalStatus = 492;
                        errorMsg = "Unable to move completed download into place";
                    }
                }

                // The database row and the NotificationIcon both get the final status, which may
                // have been downgraded from 200.
                this.updateRecord(finalStatus, this.task.retryCount, errorMsg);
                this.task.onFinished(finalStatus);
                this.notifier.refresh();
                // A startTime of 0 means the loop never started, so no time is added.
                if (this.startTime != 0L) {
                    long elapsed = SystemClock.elapsedRealtime() - this.startTime;
                    NotificationIcon task2 = this.task;
                    task2.downloadTime += elapsed;
                    ContentValues values = new ContentValues();
                    values.put("download_time", task2.downloadTime);
                    long id = task2.taskId;
                    this.database.update(id, values, null);
                }

                // Quitting makes Looper.loop in run return, and run then clears handler, so
                // isRunning turns false.
                this.handler.getLooper().quit();
            }
        }
    }

    @Override
    public final boolean isRunning() {
        // True from the moment run creates the handler until its loop ends.
        return this.handler != null;
    }

    /**
     * Returns true only when a part file exists and loads. An invalid part file is deleted. Either
     * false result leads prepareStorage to zero the counters and create a new part file.
     */
    public final boolean restoreFromFile() {
        synchronized (this.info) {
            if (!TextUtils.isEmpty(this.info.tempPath)) {
                DownloadFile downloadFile = new DownloadFile(this.info.tempPath);

                boolean restored;
                try {
                    restored = downloadFile.load();
                } catch (InvalidFileException e) {
                    (new File(this.info.tempPath)).delete();
                    return false;
                } catch (IOException e) {
                    return false;
                }

                if (!restored) {
                    return false;
                } else {
                    this.outputFile = downloadFile;
                    this.outputFile.getDownloadedBytes();
                    // Downloaded bytes come from the part file itself, while boostBytes, totalSize
                    // and resume data come from the stored record.
                    this.info.currentBytes = this.outputFile.getDownloadedBytes();
                    DownloadState info = this.info;
                    NotificationIcon task = this.task;
                    info.boostBytes = task.boostBytes;
                    info.totalSize = task.totalBytes;
                    info.resumeData = task.resumeData;
                    // The version the part file was fetched from (stored at the first answer), so a
                    // resume asks for the same one (If-Match) and checks the answer against it.
                    info.etag = task.eTag;

                    DownloadFile outputFile = this.outputFile;
                    int state;
                    synchronized (outputFile) {
                        FileMetadata metadata = outputFile.metadata;
                        state = metadata == null ? 0 : metadata.continuingState;
                    }

                    info.continuingState = state;

                    // A saved state of 1 is restored as 0, so spawnWorkers resumes with a single
                    // worker.
                    if (this.info.continuingState == 1) {
                        this.info.continuingState = 0;
                    }

                    DownloadState info2 = this.info;
                    int maxChunks = info2.threadCount;
                    int fileChunks = 0;
                    FileMetadata metadata = this.outputFile.metadata;
                    if (metadata != null && metadata.segments != null) {
                        fileChunks = metadata.segments.size();
                    }

                    // The thread count is raised to the number of saved segments. For example, 1
                    // thread with 4 segments becomes 4.
                    info2.threadCount = Math.max(maxChunks, fileChunks);
                }

                return true;
            } else {
                return false;
            }
        }
    }

    /**
     * Checks the destination folder, clears a useless part file, optionally creates the
     * destination, then restores or creates the part file and records status 192. A
     * DownloadException finishes with its own status, and any other error with 492.
     */
    public final void prepareStorage(boolean autoCreate) {
        try {
            File destination = new File(this.info.filePath);
            File parent = destination.getParentFile();
            if (parent != null && !PathUtils.isValidPath(parent.getPath(), null, false)) {
                this.finish(492);
                return;
            }

            // Nothing downloaded and an unknown size means the old part file holds nothing worth
            // resuming.
            if (this.task.downloadedBytes == 0L && this.task.totalBytes == -1L && !TextUtils.isEmpty(this.task.downloadFile)) {
                (new File(this.task.downloadFile)).delete();
                this.task.downloadFile = null;
            }

            if (!destination.exists() && autoCreate) {
                destination.createNewFile();
            }

            if (this.outputFile == null && !this.restoreFromFile()) {
                this.info.currentBytes = 0L;
                this.info.boostBytes = 0L;
                this.createDownloadFile();
            }

            this.updateRecord(192, 0, "");
        } catch (DownloadException e) {
            this.finish(e.statusCode);
        } catch (Throwable t) {
            this.finish(492);
        }
    }

    /**
     * A state of 0 is stored only in info. Any other new state is also copied into the file
     * metadata, reported to the state listener and saved to the database. Setting the current
     * value again does nothing.
     */
    public final void setState(int state) {
        synchronized (this.info) {
            if (this.info.continuingState != state) {
                this.info.continuingState = state;
                if (state != 0) {
                    DownloadFile outputFile = this.outputFile;
                    synchronized(outputFile) {
                        FileMetadata metadata = outputFile.metadata;
                        if (metadata != null) {
                            metadata.continuingState = state;
                        }
                    }

                    state = this.info.continuingState;
                    long id = this.task.taskId;
                    this.stateTracker.onStatusChanged(state, id);
                    ContentValues values = new ContentValues();
                    values.put("continuing_state", this.info.continuingState);
                    this.database.update(this.task.taskId, values, null);
                }
            }
        }
    }

    /**
     * Before prepareDownload has built info (as in run's early exits), only the status and a
     * non-empty error message are written. Null paths and MIME type are stored as "", and uri is
     * written only when it differs from the task's URL.
     */
    public final void updateRecord(int status, int retryCount, String errorMsg) {
        ContentValues values = new ContentValues();
        values.put("status", status);
        if (this.info != null) {
            int state = this.info.continuingState;
            long id = this.task.taskId;
            this.stateTracker.onStatusChanged(state, id);
            String path = this.info.filePath;
            if (path == null) {
                path = "";
            }

            values.put("file", path);
            path = this.info.tempPath;
            if (path == null) {
                path = "";
            }

            values.put("download_file", path);
            path = this.info.mimeType;
            if (path == null) {
                path = "";
            }

            values.put("mimetype", path);
            values.put("continuing_state", this.info.continuingState);
            values.put("lastmod", System.currentTimeMillis());
            values.put("numfailed", retryCount);
            values.put("method", 0);
            if (!TextUtils.equals(this.task.url, this.info.uri)) {
                values.put("uri", this.info.uri);
            }
        }

        if (!TextUtils.isEmpty(errorMsg)) {
            values.put("errorMsg", errorMsg);
        }

        this.database.update(this.task.taskId, values, null);
    }

    /**
     * Blocks the calling thread until finish quits the loop. Data URLs succeed at once with 200
     * and no network work, and an empty file path fails with 492.
     */
    @Override
    public final void run() {
        if (UrlUtils.isDataUrl(this.task.url)) {
            this.updateRecord(200, 0, "");
            this.task.onFinished(200);
        } else if (TextUtils.isEmpty(this.task.filePath)) {
            this.updateRecord(492, 0, "");
            this.task.onFinished(492);
        } else {
            Looper.prepare();
            this.handler = new Handler(Looper.myLooper(), new Handler.Callback() {
                @Override
                public final boolean handleMessage(Message message) {
                    switch (message.what) {
                        case 1:
                            // Messages that arrive after finish return false and do nothing.
                            if (!DownloadTask.this.finished) {
                                prepareDownload(DownloadTask.this);
                                break;
                            }

                            return false;
                        case 2:
                            if (!DownloadTask.this.finished) {
                                DownloadTask.this.spawnWorkers((Integer) message.obj);
                                break;
                            }

                            return false;
                        case 3:
                            // A worker has ended (DownloadThread2 sends itself when it stops).
                            onWorkerFinished(DownloadTask.this, (DownloadThread2) message.obj);
                            break;
                        default:
                            return false;
                    }

                    return true;
                }
            });
            this.startTime = SystemClock.elapsedRealtime();
            // Message 1 is queued before the loop starts, so prepareDownload is the first thing
            // the loop runs.
            this.handler.obtainMessage(1).sendToTarget();
            Looper.loop();
            this.handler = null;
        }
    }

    /**
     * The unchecked cast is erased, so the original throwable is rethrown unwrapped. The
     * RuntimeException return type lets callers write throw.
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
