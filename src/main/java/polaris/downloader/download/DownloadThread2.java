/*
 * Runs one HTTP download worker for a DownloadTask and streams the response body into the task's
 * shared part file. run() calls executeDownload, which follows redirects and dispatches on the
 * response code, checks headers through handleResponseHeaders, and copies the body through
 * transferData, readChunk and writeChunk. A worker either continues a ByteRange segment of the
 * part file or fetches an explicit byte range. In both cases isResume makes it send a Range
 * request and demand a 206 reply with the same type, ETag and Content-Range. A fresh worker
 * instead records type, ETag and length in the task state, part-file metadata and database, may
 * rename the file from Content-Disposition, and may switch the task to several workers. Whatever
 * happens, run() settles a status code, frees the segment and posts message 3 carrying the worker
 * to the task's handler.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.net.NetworkInfo;
import android.net.TrafficStats;
import android.text.TextUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.CancellationException;

import allocation.AllocationCallback;

import dialogs.ConfirmDialogs;
import http.RequestHeaders;
import polaris.downloader.BrowserApp;
import app.res2.StringResources2;
import app.util2.ContentDispositionParser;
import app.util2.FileNameUtils;

public final class DownloadThread2 implements Runnable {
    /**
     * Outcome of this worker. It starts at 491, becomes 200 on success or the thrown exception's
     * code, may be rewritten by the retry and network checks in run(), and is read by the handler
     * after message 3.
     */
    public int statusCode;
    /**
     * Part-file segment this worker fills: end is the next byte to write and total the exclusive
     * limit. It is null for a worker made from an explicit range until handleResponseHeaders
     * creates one, and is released and cleared at the end of run().
     */
    public ByteRange segment;
    public int networkType;
    /**
     * Taken from the task's counter at the start of run() and passed to updateProgress, so
     * progress can be told apart per worker.
     */
    public int serial;
    /**
     * When true, the request carries Range and If-Match headers and only a 206 reply is accepted.
     * When false, only a 200 reply is accepted.
     */
    public boolean isResume;
    /**
     * Set once any bytes arrive in transferData. run() uses it to restart the task's failure count
     * at 1 instead of adding to it.
     */
    public boolean hasData;
    public int retryCount;
    /**
     * Milliseconds taken from a 503 reply's Retry-After header by applyRetryAfter, or 0 when the
     * header is missing.
     */
    public int retryDelay;
    /**
     * rangeStart and rangeEnd are only given by the range constructor, with rangeEnd exclusive.
     * The segment constructor leaves them at 0 and -1.
     */
    public final long rangeStart;
    public final long rangeEnd;

    public final DownloadTask task;

    public DownloadThread2(DownloadTask dlTask, ByteRange segmentToResume) {
        this.statusCode = 491;
        this.serial = -1;
        this.task = dlTask;
        this.rangeStart = 0;
        this.rangeEnd = -1;
        this.isResume = false;
        this.networkType = 0;
        this.retryCount = 0;
        this.hasData = false;
        this.retryDelay = 0;
        this.segment = segmentToResume;
        // The worker resumes when the segment already has bytes written (end > 0) or when its
        // limit is below the part file's size. Only a segment starting from nothing in a file no
        // larger than its limit gets a plain request.
        if (segmentToResume.end > 0 || segmentToResume.total < dlTask.outputFile.size()) {
            this.isResume = true;
        } else {
            this.isResume = false;
        }
    }

    /**
     * A worker for an explicit byte range always resumes. It gets its segment later, when
     * handleResponseHeaders splits the part file while the task's continuingState is 1.
     */
    public DownloadThread2(DownloadTask dlTask, long rangeStartIn, long rangeEndIn) {
        this.statusCode = 491;
        this.segment = null;
        this.serial = -1;
        this.task = dlTask;
        this.rangeStart = rangeStartIn;
        this.rangeEnd = rangeEndIn;
        this.isResume = true;
        this.networkType = 0;
        this.retryCount = 0;
        this.hasData = false;
        this.retryDelay = 0;
    }

    @Override
    public final void run() {
        // The task lock guards delayedRetries and the serial counter, which several workers of one
        // task update at once. The finally block lowers delayedRetries again under the same lock.
        synchronized (this.task) {
            this.task.delayedRetries++;
            this.serial = this.task.counter.getAndIncrement();
        }
        // Priority 10 is Android's background thread priority, so transfers yield to the UI
        // thread.
        android.os.Process.setThreadPriority(10);
        this.statusCode = 491;
        try {
            // The network type at start is kept so a later failure can tell whether the connection
            // changed while the transfer ran.
            NetworkInfo info = this.task.settings.getActiveNetworkInfo();
            if (info != null) {
                this.networkType = info.getType();
            }
            executeDownload();
            this.statusCode = 200;
        } catch (DownloadException last) {
            this.statusCode = last.statusCode;
            // Only these three codes go through the retry count. Any other failure keeps its code
            // unchanged.
            if (this.statusCode == 495 || this.statusCode == 500 || this.statusCode == 503) {
                // The count is the task's (stored as numfailed), carried from worker to worker: each
                // retry is a new worker.
                this.retryCount = this.task.task.retryCount;
                // Example: the task's count is 3. A worker that received data before failing
                // resets it to 1, while one that received nothing raises it to 4. From 5 on, the
                // code from the exception stands.
                if (this.hasData) {
                    this.retryCount = 1;
                    this.hasData = false;
                } else {
                    this.retryCount++;
                }
                this.task.task.retryCount = this.retryCount;
                if (this.retryCount < 5) {
                    NetworkInfo chk = this.task.settings.getActiveNetworkInfo();
                    // With fewer than 5 failures, the code is replaced by the network state: 196
                    // when no network is connected, 195 when the network type is unchanged. A
                    // switch to type 0 (mobile) gives 197 when bit 1 of allowedNetworkMask is
                    // clear, and any other switch gives 195.
                    if (chk == null || !chk.isConnected()) {
                        this.statusCode = 196;
                    } else if (chk.getType() == this.networkType) {
                        this.statusCode = 195;
                    } else if (chk.getType() == 0) {
                        if ((this.task.task.allowedNetworkMask & 1) == 0) {
                            this.statusCode = 197;
                        } else {
                            this.statusCode = 195;
                        }
                    } else {
                        this.statusCode = 195;
                    }
                }
            }
        } catch (CancellationException cancelIn) {
            this.statusCode = 490;
        } catch (Throwable genericErr) {
            genericErr.printStackTrace();
            this.statusCode = 491;
        } finally {
            if (this.statusCode == 200) {
                TrafficStats.incrementOperationCount(1);
            } else if (this.statusCode != 495) {
                DownloadTask dlTask5 = this.task;
                synchronized (dlTask5.info) {
                    // a resumable download whose other transfers are still running is treated as done
                    if (dlTask5.retryCount > 0 && dlTask5.info.continuingState == 1 && this.isResume) {
                        this.statusCode = 200;
                        dlTask5.setState(-1);
                    }
                }
            }
            // These steps run on every exit, including success and cancellation, so the segment is
            // always returned to the part file and the worker count always drops before the
            // handler is told this worker has ended.
            TrafficStats.clearThreadStatsTag();
            DownloadStatus.describe(this.statusCode);
            // The segment is handed back to the part file, then the field is cleared so this
            // worker no longer holds it.
            if (this.segment != null) {
                this.task.outputFile.releaseSegment(this.segment);
                this.segment = null;
            }
            DownloadTask dlTask = this.task;
            synchronized (dlTask) {
                dlTask.delayedRetries--;
            }
            // Message 3 carries the worker itself, so the handler can read its statusCode,
            // retryDelay and serial.
            dlTask.handler.obtainMessage(3, this).sendToTarget();
        }
    }

    public final void executeDownload() throws DownloadException {
        int redirectionCount = 0;
        // Each pass makes one request. A redirect ends the pass with break and loops again with
        // the new URL, so the five passes also cap the redirects. Example: five redirects in a row
        // exhaust the loop and throw 497.
        while (redirectionCount < 5) {
            redirectionCount++;
            HttpURLConnection connection = null;
            try {
                // The stop request is checked before every connection, including those that follow
                // a redirect.
                DownloadTask.checkStopRequest(this.task);
                connection = (HttpURLConnection) this.task.info.url.openConnection();
                // Redirects are handled by hand below so the new URL is stored in the task state
                // and a 301 can be recorded as resolvedUrl.
                connection.setInstanceFollowRedirects(false);
                connection.setConnectTimeout(20000);
                connection.setReadTimeout(20000);
                // Headers must be set before getResponseCode(), which sends the request.
                addRequestHeaders(connection);
                int responseCode = connection.getResponseCode();
                switch (responseCode) {
                    case 200:
                        // A 200 to a ranged request would carry the whole file from byte 0, and a
                        // 206 to a plain one only part of it. Either would write the wrong bytes
                        // into the segment, so both are rejected with 489.
                        if (this.isResume) {
                            throw new DownloadException(489, "Expected partial, but received OK");
                        }
                        handleResponseHeaders(connection);
                        transferData(connection);
                        return;
                    case 206:
                        if (!this.isResume) {
                            throw new DownloadException(489, "Expected OK, but received partial");
                        }
                        handleResponseHeaders(connection);
                        transferData(connection);
                        return;
                    case 301:
                    case 302:
                    case 303:
                    case 307:
                    case 308:
                        String location = connection.getHeaderField("Location");
                        DownloadState model = this.task.info;
                        // The Location value may be relative, so it is resolved against the
                        // current URL. Only a 301 also updates resolvedUrl, which is later copied
                        // into the part-file metadata.
                        model.url = new URL(model.url, location);
                        if (responseCode == 301) {
                            DownloadState model2 = this.task.info;
                            model2.resolvedUrl = model2.url.toString();
                        }
                        break;
                    case 416:
                        throw new DownloadException(489, "Requested range not satisfiable");
                    case 500:
                        throw new DownloadException(500, connection.getResponseMessage());
                    case 503:
                        applyRetryAfter(connection);
                        throw new DownloadException(503, connection.getResponseMessage());
                    default:
                        // throwForStatus always throws
                        DownloadException.throwForStatus(responseCode, connection.getResponseMessage());
                }
            } catch (IOException last) {
                // Any I/O failure while connecting or reading headers becomes 495, one of the
                // codes that run() counts toward a retry.
                throw new DownloadException(495, last);
            } finally {
                // The connection is closed on every path, including after transferData returns,
                // and each redirect pass opens its own connection.
                if (connection != null) {
                    try {
                        connection.disconnect();
                    } catch (Exception e) {
                    }
                }
            }
        }
        throw new DownloadException(497, "Too many redirects");
    }

    public final void applyRetryAfter(HttpURLConnection conn) {
        // getHeaderFieldInt returns -1 when the header is absent or not a number, and that gives
        // no delay.
        this.retryDelay = conn.getHeaderFieldInt("Retry-After", -1);
        if (this.retryDelay < 0) {
            this.retryDelay = 0;
            return;
        }
        // Seconds are clamped to 5..60, 0 to 5 random seconds are added, and the sum is turned
        // into milliseconds. Example: Retry-After 2 becomes 5 plus up to 5 seconds, so 5000 to
        // 10000 ms. Retry-After 300 becomes 60000 to 65000 ms.
        if (this.retryDelay < 5) {
            this.retryDelay = 5;
        } else if (this.retryDelay > 60) {
            this.retryDelay = 60;
        }
        this.retryDelay = (this.retryDelay + RandomSource.random.nextInt(6)) * 1000;
    }

    public final void addRequestHeaders(HttpURLConnection conn) {
        DownloadTask dlTask = this.task;
        NotificationIcon taskIconDownload = this.task.task;
        RequestHeaders.apply(conn, taskIconDownload);
        // A User-Agent set by RequestHeaders.apply wins. Otherwise the task's own value is used,
        // or the default when the task has none.
        if (conn.getRequestProperty("User-Agent") == null) {
            String userAgentValue = dlTask.task.userAgent;
            if (userAgentValue == null) {
                userAgentValue = DownloadDefaults.DEFAULT_USER_AGENT;
            }
            conn.addRequestProperty("User-Agent", userAgentValue);
        }
        // Identity encoding keeps the byte counts in Content-Length and Content-Range equal to the
        // bytes written to the file. A compressed body would break the range and size checks.
        conn.setRequestProperty("Accept-Encoding", "identity");
        // If-Match makes the server refuse the range when the resource changed since the ETag was
        // stored.
        if (this.isResume) {
            String etag = dlTask.info.etag;
            if (etag != null) {
                conn.addRequestProperty("If-Match", etag);
            }
            if (this.segment == null) {
                // Range ends are inclusive, hence the -1. Example: rangeStart 0 and rangeEnd 1000
                // send bytes=0-999. For a segment with end 300 and total 1000 the request is
                // bytes=300-999.
                conn.addRequestProperty("Range", "bytes=" + this.rangeStart + "-" + (this.rangeEnd - 1));
                return;
            }
            conn.addRequestProperty("Range", "bytes=" + this.segment.end + "-" + (this.segment.total - 1));
        }
    }

    public final void handleResponseHeaders(HttpURLConnection conn) throws DownloadException {
        String fileName;
        boolean success;
        boolean needsUnknown = false;
        // The file name is taken from the Content-Disposition stored before this reply. A fresh
        // request overwrites that value below, after this lookup.
        String contentDisposition = this.task.info.contentDisposition;
        if (contentDisposition != null) {
            fileName = ContentDispositionParser.parseFileName(contentDisposition);
        } else {
            fileName = null;
        }
        if (this.isResume) {
            String mimeType = FileNameUtils.extractMimeType(conn.getContentType());
            // A resumed reply must keep the stored MIME type, or the worker fails with 489.
            if (TextUtils.equals(this.task.info.mimeType, mimeType)) {
                String newEtag = conn.getHeaderField("ETag");
                // ETags must match when either side has one. Two empty or missing ETags pass, and
                // a new ETag against none stored fails.
                if ((!TextUtils.isEmpty(newEtag) || !TextUtils.isEmpty(this.task.info.etag)) && !TextUtils.equals(this.task.info.etag, newEtag)) {
                    throw new DownloadException(489, "ETag header mismatched");
                }
                long rangeTotal = -1;
                long rangeStartInner = 0;
                long rangeEndInner = 0;
                // Parses the form "bytes start-end/total". Example: "bytes 500-999/2000" gives
                // start 500, end 999 and total 2000. Any part that is missing or not a number
                // keeps its default, so the check below fails.
                String rawRange = conn.getHeaderField("Content-Range");
                if (rawRange != null) {
                    int bytesFieldStart = rawRange.indexOf("bytes ");
                    if (bytesFieldStart >= 0) {
                        int bytesValueStart = bytesFieldStart + 6;
                        int bytesValueEnd = rawRange.indexOf(45, bytesValueStart);
                        if (bytesValueEnd > 0) {
                            int totalValueStart = bytesValueEnd + 1;
                            int totalValueEnd = rawRange.indexOf(47, totalValueStart);
                            if (totalValueEnd > 0) {
                                try {
                                    rangeStartInner = Long.parseLong(rawRange.substring(bytesValueStart, bytesValueEnd));
                                } catch (NumberFormatException e) {
                                }
                                try {
                                    rangeEndInner = Long.parseLong(rawRange.substring(totalValueStart, totalValueEnd));
                                } catch (NumberFormatException e2) {
                                }
                                try {
                                    rangeTotal = Long.parseLong(rawRange.substring(totalValueEnd + 1));
                                } catch (NumberFormatException e3) {
                                }
                            }
                        }
                    }
                }
                // The total must equal the known size, and the start must be the byte requested.
                // The end plus one may not fall short of the requested limit. Example: a request
                // for 500 up to 1000 passes "bytes 500-999/2000" when totalSize is 2000.
                if (rangeTotal != this.task.info.totalSize || rangeStartInner != (this.segment == null ? this.rangeStart : this.segment.end) || rangeEndInner + 1 < (this.segment == null ? this.rangeEnd : this.segment.total)) {
                    throw new DownloadException(489, "Content range mismatched");
                }
                String transferEncoding = conn.getHeaderField("Transfer-Encoding");
                // A chunked body has no fixed length, so the range cannot be checked against it.
                if (transferEncoding != null && transferEncoding.equalsIgnoreCase("chunked")) {
                    throw new DownloadException(489, "can't know size of download, giving up");
                }
                // In state 1 this range worker splits the part file. The first segment is cut to
                // end at rangeStart, and a new segment of rangeEnd - rangeStart bytes becomes this
                // worker's. Example: rangeStart 600000, rangeEnd 1200000 and a first segment
                // starting at 0 leave 600000 bytes in each. The task then moves to state 2.
                if (this.task.info.continuingState == 1) {
                    ByteRange existing = null;
                    DownloadFile downloadFile = this.task.outputFile;
                    synchronized (downloadFile) {
                        if (downloadFile.metadata != null && downloadFile.metadata.segments != null && downloadFile.metadata.segments.size() > 0) {
                            existing = (ByteRange) downloadFile.metadata.segments.get(0);
                        }
                    }
                    this.task.outputFile.setSegmentLength(existing, this.rangeStart - existing.start);
                    ByteRange created = this.task.outputFile.createSegment(true);
                    this.task.outputFile.setSegmentLength(created, this.rangeEnd - this.rangeStart);
                    this.segment = created;
                    this.task.setState(2);
                    this.task.handler.obtainMessage(2, Integer.valueOf(0)).sendToTarget();
                }
                success = true;
            } else {
                throw new DownloadException(489, "MIME Type mismatched");
            }
        } else {
            // The reply's Content-Disposition is saved here for the rename step at the end of this
            // method.
            this.task.info.contentDisposition = conn.getHeaderField("Content-Disposition");
            conn.getHeaderField("Content-Location");
            String mimeType2 = FileNameUtils.extractMimeType(conn.getContentType());
            String referrerUrl = this.task.task.referrer;
            // When the task's referrer field starts with "video/" or "audio/", an HTML page in
            // reply fails with 495 instead of being saved as the file.
            if (referrerUrl != null && (referrerUrl.startsWith("video/") || referrerUrl.startsWith("audio/")) && ("text/html".equals(mimeType2) || "application/xhtml+xml".equals(mimeType2))) {
                throw new DownloadException(495, "Media URL returned an HTML page");
            }
            this.task.info.mimeType = mimeType2;
            this.task.info.etag = conn.getHeaderField("ETag");
            // Any Transfer-Encoding header leaves the size unknown (-1). A missing or unreadable
            // Content-Length also gives -1, because Long.parseLong(null) throws
            // NumberFormatException.
            if (conn.getHeaderField("Transfer-Encoding") == null) {
                long longData = -1;
                try {
                    longData = Long.parseLong(conn.getHeaderField("Content-Length"));
                } catch (NumberFormatException e4) {
                }
                this.task.info.totalSize = longData;
            } else {
                this.task.info.totalSize = -1;
            }
            this.task.info.currentBytes = 0;
            this.task.info.boostBytes = 0;
            this.task.task.totalBytes = this.task.info.totalSize;
            // An unknown size sets the task state to -1.
            if (this.task.task.totalBytes < 0) {
                this.task.setState(-1);
            }
            BrowserApp context = BrowserApp.mainApp;
            String fileName2 = this.task.task.filePath;
            if (TextUtils.isEmpty(fileName2)) {
                fileName2 = "";
            } else {
                // Keeps the directory part of the path for the space check. Example:
                // "/sdcard/Download/a.zip" gives "/sdcard/Download". A path with no slash, or only
                // a leading one, gives "".
                int slash = fileName2.lastIndexOf(47);
                fileName2 = slash > 0 ? fileName2.substring(0, slash) : "";
            }
            long totalSize = this.task.task.totalBytes;
            // An unknown or zero size skips the check. Otherwise the size must be strictly below
            // the free space. On failure the dialog is shown, but the 492 is only thrown at the
            // end of this method, after the database update.
            if (totalSize <= 0 || totalSize < DownloadUtils.getAvailableStorage(fileName2)) {
                success = true;
            } else {
                ConfirmDialogs.show(context, 0, StringResources2.s_download_hint_sd_card_no_space, StringResources2.action_return, 0, null);
                success = false;
            }
            if (success) {
                DownloadTask dlTask2 = this.task;
                DownloadFile downloadFile2 = dlTask2.outputFile;
                // Metadata is written under the part file's lock. The first segment's limit and
                // totalLength are set only while totalLength is still 0 or below.
                synchronized (downloadFile2) {
                    DownloadState fileInfo = dlTask2.info;
                    String resolvedUrl = fileInfo.resolvedUrl;
                    if (downloadFile2.metadata != null) {
                        downloadFile2.metadata.resolvedUrl = resolvedUrl;
                    }
                    String etag = fileInfo.etag;
                    if (downloadFile2.metadata != null) {
                        downloadFile2.metadata.etag = etag;
                    }
                    long totalBytes = fileInfo.totalSize;
                    if (downloadFile2.metadata != null && downloadFile2.metadata.totalLength <= 0 && downloadFile2.metadata.segments != null) {
                        ((ByteRange) downloadFile2.metadata.segments.get(0)).total = totalBytes;
                        downloadFile2.metadata.totalLength = totalBytes;
                    }
                }
            }
            DownloadTask dlTask3 = this.task;
            synchronized (dlTask3.info) {
                // The listener is told the state and the columns are persisted under the state
                // lock, so the database row matches what the other workers see.
                dlTask3.stateTracker.onStatusChanged(dlTask3.info.continuingState, dlTask3.task.taskId);
                ContentValues values = new ContentValues();
                values.put("download_file", dlTask3.info.tempPath);
                if (dlTask3.info.etag != null) {
                    values.put("etag", dlTask3.info.etag);
                }
                if (dlTask3.info.mimeType != null) {
                    values.put("mimetype", dlTask3.info.mimeType);
                }
                values.put("total_bytes", Long.valueOf(dlTask3.task.totalBytes));
                values.put("continuing_state", Integer.valueOf(dlTask3.info.continuingState));
                dlTask3.database.update(dlTask3.task.taskId, values, null);
            }
        }
        // A rename is wanted only when the earlier Content-Disposition gave no name and the path
        // still holds the "downloadfile" placeholder.
        if (fileName == null && this.task.info.filePath.contains("downloadfile")) {
            needsUnknown = true;
        }
        if (!this.isResume) {
            if (needsUnknown) {
                DownloadTask dlTask4 = this.task;
                DownloadState updateFile = dlTask4.info;
                if (!TextUtils.isEmpty(updateFile.contentDisposition)) {
                    // The new name comes from the reply's Content-Disposition, with the URL's name
                    // and the MIME type as fallbacks, and it is made unique in the same folder.
                    String resolved = ContentDispositionParser.resolve(updateFile.contentDisposition, FileNameUtils.nameFromUrl(updateFile.url.toString()));
                    String newName = ContentDispositionParser.buildFileName(dlTask4.info.url.toString(), resolved, dlTask4.info.mimeType);
                    if (!TextUtils.isEmpty(newName)) {
                        String folder = FileNameUtils.directoryPrefix(dlTask4.info.filePath);
                        String newName2 = FileNameUtils.uniqueFileName(newName, folder);
                        dlTask4.info.filePath = folder + newName2;
                        dlTask4.info.tempPath = dlTask4.info.filePath + ".downloadpart";
                        DownloadFile downloadFile3 = dlTask4.outputFile;
                        String newPartPath = dlTask4.info.tempPath;
                        // The old part file is deleted and its handle is closed before the path
                        // changes. reopen() then works on the new ".downloadpart" file.
                        File oldPartFile = new File(downloadFile3.path);
                        if (oldPartFile.exists()) {
                            oldPartFile.delete();
                        }
                        downloadFile3.path = newPartPath;
                        try {
                            downloadFile3.raf.close();
                            downloadFile3.raf = null;
                        } catch (IOException e5) {
                            e5.printStackTrace();
                        }
                        downloadFile3.reopen();
                        dlTask4.prepareStorage(true);
                        String infoName = dlTask4.info.filePath;
                        NotificationIcon taskIcon = dlTask4.task;
                        taskIcon.filePath = infoName;
                        // The manager's record and the notification icon receive the new path so
                        // they show the renamed file.
                        DownloadInfo item = DownloadManager2.getInstance().findTask(taskIcon.taskId);
                        if (item != null) {
                            item.fileName = dlTask4.info.filePath;
                        }
                    }
                }
            }
            if (!success) {
                throw new DownloadException(492, "Not enough storage space");
            }
        }
    }

    public final void transferData(HttpURLConnection conn) throws DownloadException {
        DownloadTask dlTask = this.task;
        NotificationIcon taskIcon = dlTask.task;
        taskIcon.setStatus(192);
        // The task's retryCount is raised here and lowered in the finally block, so while it is
        // above zero a transfer is in progress. run() reads it when deciding whether a failed
        // resume counts as done.
        dlTask.retryCount++;
        DownloadFile downloadFile = dlTask.outputFile;
        boolean complete = false;
        try {
            // When the part file already holds totalLength bytes, the TaskRunner step is skipped.
            // An unknown length (-1) never counts as complete.
            complete = downloadFile.metadata.totalLength >= 0 && downloadFile.raf.length() >= downloadFile.metadata.totalLength;
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (!complete) {
            TaskRunner taskRunner = new TaskRunner(1, dlTask.outputFile, new AllocationCallback() {
                @Override
                public void onResult(int result) {
                    // A negative result maps to 495 and any other to 200.
                    DownloadThread2.this.statusCode = result < 0 ? 495 : 200;
                }
            });
            taskRunner.run();
        }
        // The first worker of a large download with a known length and more than one thread
        // allowed starts the probe for ranged workers (state 1, see DownloadTask.spawnWorkers).
        if (!this.isResume) {
            synchronized (dlTask.info) {
                if (dlTask.info.continuingState == 0 && dlTask.info.threadCount > 1 && dlTask.info.totalSize > 512000L) {
                    dlTask.setState(1);
                    dlTask.handler.obtainMessage(2, Integer.valueOf(0)).sendToTarget();
                }
            }
        }
        InputStream in = null;
        try {
            try {
                in = conn.getInputStream();
            } catch (IOException e) {
                throw new DownloadException(495, e);
            }
            byte[] data = new byte[4096];
            int total = 0;
            do {
                // checkState runs before every read, so a stop or state change takes effect within
                // one 4096-byte chunk.
                DownloadTask.checkState(dlTask);
                int bytesRead = readChunk(in, data);
                if (bytesRead == -1) {
                    break;
                }
                this.hasData = true;
                int bytesWritten = writeChunk(bytesRead, data);
                total += bytesWritten;
                // flush to disk about every 100 KB
                if (total >= 102400) {
                    dlTask.outputFile.flush();
                    total = 0;
                }
                // Progress is reported for each written chunk, tagged with this worker's serial.
                DownloadTask.updateProgress(dlTask, bytesWritten, this.serial);
            } while (!this.segment.isFinished());
            // A segment with a known limit that stream end leaves unfinished is a cut-off transfer
            // and is retried as 495. A segment with no limit may end at any length.
            if (this.segment.total > 0 && !this.segment.isFinished()) {
                throw new DownloadException(495, "closed socket before end of file");
            }
        } catch (IOException e2) {
            // IOExceptions here come from flushing the part file, so they are reported as 492
            // rather than the network code 495.
            throw new DownloadException(492, e2);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e3) {
                }
            }
            try {
                // A final flush on every exit keeps the bytes written so far on disk for a later
                // resume.
                dlTask.outputFile.flush();
            } catch (IOException e4) {
            }
            dlTask.retryCount--;
        }
    }

    public static int readChunk(InputStream in, byte[] buffer) throws DownloadException {
        try {
            return in.read(buffer);
        } catch (IOException e) {
            String errorMessage = e.getMessage();
            // This message is treated as a normal end of stream (-1) rather than a failure, so the
            // segment check after the loop decides whether data is missing.
            if ("unexpected end of stream".equals(errorMessage)) {
                return -1;
            }
            throw new DownloadException("Failed reading response: " + e, e);
        }
    }

    public final int writeChunk(int bytesRead, byte[] data) throws DownloadException {
        int bytesToWrite = bytesRead;
        ByteRange current = this.segment;
        long segmentEnd = current.total;
        // A known limit cuts the write to what the segment still needs. Example: total 1000, end
        // 998 and 4096 bytes read write only 2. A limit of 0 or below writes the whole chunk.
        if (segmentEnd > 0) {
            long remainingData = segmentEnd - current.end;
            if (remainingData < bytesToWrite) {
                bytesToWrite = (int) remainingData;
            }
        }
        try {
            // writeSegment cuts the write again under the part file's lock, where another worker
            // may have shortened the segment since total and end were read here.
            bytesToWrite = this.task.outputFile.writeSegment(current, data, bytesToWrite);
            return bytesToWrite;
        } catch (IOException e) {
            // A write failure on the part file is a storage error, 492, which is not counted
            // toward a retry.
            throw new DownloadException(492, e);
        }
    }
}
