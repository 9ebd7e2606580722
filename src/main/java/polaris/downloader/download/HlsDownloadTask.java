/*
 * Downloads an HLS stream into a single output file. The playlist is fetched or read from a cached
 * .part file, then parsed into media segments, init maps and key entries, and each entry is
 * downloaded on a thread of its own by a DownloadWorker2. onSegmentDone handles each finished
 * worker: it starts waiting entries, schedules retries through the handler, and starts the merge
 * once every entry has a .part file. Merging either concatenates the segments, decrypting AES-128,
 * or concatenates separate video and audio variants into track files and muxes them into MP4.
 * run() hosts the Looper whose handler carries start and retry messages until finishWithStatus
 * quits it.
 */
package polaris.downloader.download;

import android.content.ContentValues;
import android.media.MediaCodec;
import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.system.ErrnoException;
import android.system.Os;
import android.text.TextUtils;
import android.util.Log;

import app.crypto.QuoteStripper;

import app.util2.FileNameUtils;
import app.util2.FileNames;

import nf.DownloadNotifier;
import app.shared.data.DownloadDatabase;
import kotlin.reflect.KProperty;
import preferences.Preferences;
import callbacks.ProgressListener;
import files.FileHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.CipherInputStream;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import polaris.downloader.BrowserApp;
import polaris.downloader.extractor.M3U8Extractor;
import polaris.downloader.extractor.MediaRequestHeaders;

public final class HlsDownloadTask implements DownloadWorker {
    /**
     * Matches one KEY=VALUE pair of an HLS attribute list, ending at a comma or the end of the
     * line. The key is made of uppercase letters, digits and hyphens. The value is either a quoted
     * string, which may contain commas, or an unquoted run up to the next comma. An empty quoted
     * value "" matches neither branch, so that attribute is skipped.
     */
    public static final Pattern ATTRIBUTE_PATTERN = Pattern.compile("([A-Z0-9-]+)=(\"[^\"]+\"|[^\",]+)(?:,|$)");

    /**
     * Kept index-aligned with futures by submitSegment, because onSegmentDone removes the same
     * index from both lists.
     */
    public final ArrayList<DownloadWorker2> activeTasks = new ArrayList<>();
    public final FileHelper clock;
    public final DownloadDatabase database;
    public final NotificationIcon info;
    public final ArrayList<Future<?>> futures = new ArrayList<>();
    public final DownloadNotifier storage;
    public final ProgressListener progressListener;

    /**
     * Created by startDownload, with fields reused under playlist meanings: userAgent holds the
     * download URL, startTime the downloaded byte count and lastUpdateTime the boost count.
     */
    public DownloadState state;
    /**
     * Set by run() for the looper thread and cleared when the loop ends; isRunning and retry
     * scheduling rely on it.
     */
    public Handler handler;
    /**
     * Elapsed-realtime millis when run() began; while it is 0, finishWithStatus adds no download
     * time.
     */
    public long startTime;
    public int failureCount = 0;
    public int attemptCount = 0;
    /**
     * Set once by finishWithStatus; volatile so checkCanceled and checkStopRequested see it on any
     * thread without locking.
     */
    public volatile boolean finished;

    public HlsDownloadTask(FileHelper clock, NotificationIcon downloadEntry, DownloadNotifier storage, ProgressListener progressListener) {
        this.clock = clock;
        this.info = downloadEntry;
        this.storage = storage;
        this.progressListener = progressListener;
        this.database = DownloadDatabase.getInstance();
    }

    /**
     * Builds a fresh DownloadState from the stored entry and chooses how to begin; downloaded and
     * boost byte counts resume from the entry's saved values.
     */
    public static void startDownload(HlsDownloadTask task) {
        NotificationIcon info = task.info;
        info.setStatus(191);

        DownloadState state = new DownloadState(0);
        state.totalSize = -1L;
        state.startTime = 0L;
        state.lastUpdateTime = 0L;
        state.lastBytes = 0L;
        state.lastProgressTime = 0L;
        state.lastSavedBytes = 0L;
        state.lastSavedTime = 0L;
        state.maxRetries = 3;
        state.iv = null;
        state.method = null;
        state.keyUri = null;
        state.paused = false;
        state.wifiOnly = false;
        state.completed = false;
        state.failed = false;
        state.startOffset = 0L;
        state.errorCount = 0;
        state.listeners = new ArrayList<>();
        state.acceptRanges = false;
        state.hasChunks = false;
        state.deleted = false;
        state.chunks = new ArrayList<>();
        state.pendingChunks = new ArrayList<>();
        state.finishedChunks = new ArrayList<>();
        state.mimeType = FileNameUtils.extractMimeType(info.mimeType);
        state.userAgent = info.url;
        state.filePath = info.filePath;
        state.fileName = info.downloadFile;
        state.totalSize = info.totalBytes;
        state.startTime = info.downloadedBytes;
        state.lastUpdateTime = info.boostBytes;
        // maxRetries doubles as the limit of entries fetched at once in prepareSegments, and a
        // value of 1 turns off boost counting in updateProgress. An unknown size (0 or less)
        // forces 1; otherwise the turbo preference picks 3 or 1.
        if (state.totalSize <= 0L) {
            state.maxRetries = 1;
        } else {
            DownloadManager2.getInstance();
            Preferences preferences = BrowserApp.appComponent.preferences;
            KProperty property = Preferences.delegatedProperties[50];
            state.maxRetries = !((Boolean) preferences.turboDownloadMode.getValue(preferences, property)).booleanValue() ? 1 : 3;
        }
        task.state = state;
        try {
            // Parsed only to validate the URL; a MalformedURLException ends the task with 400
            // before anything is fetched.
            new URL(state.userAgent);
        } catch (MalformedURLException exception) {
            task.finishWithStatus(400);
            return;
        }
        // A resumed count equal to the total needs no work and ends with 200. A count above a
        // known total ends with 489.
        if (state.startTime == state.totalSize) {
            task.finishWithStatus(200);
            return;
        }
        if (state.totalSize > 0L && state.startTime > state.totalSize) {
            task.finishWithStatus(489);
            return;
        }
        String url = state.userAgent;
        // onSegmentDone creates this .part file by renaming once the playlist has been fetched and
        // rewritten, so its presence lets a restart skip the fetch.
        if (getPartFile(url).exists()) {
            task.handlePlaylist(state);
            return;
        }
        // Otherwise the playlist itself is downloaded first, through the same worker path as the
        // segments.
        task.submitSegment(new DownloadEntry(url, 2), 0);
    }

    /**
     * Uses the worker's index in activeTasks to remove its future too. get() waits for the thread
     * to end, and its exceptions are ignored because the outcome is read from resultCode.
     */
    public static void onSegmentDone(HlsDownloadTask hlsDownloadTask, DownloadWorker2 segmentWorker) {
        ArrayList<Future<?>> futures = hlsDownloadTask.futures;
        DownloadEntry hlsSegment = segmentWorker.request;
        int workerIndex = hlsDownloadTask.activeTasks.indexOf(segmentWorker);
        hlsDownloadTask.activeTasks.remove(workerIndex);
        try {
            futures.get(workerIndex).get();
        } catch (Exception ignored) {
        }
        futures.remove(workerIndex);
        int resultCode = segmentWorker.resultCode;
        // Result 195 schedules a retry. The worker's delay is clamped to 5–60 s, so 1200 ms
        // becomes 5000 and 90000 becomes 60000, but 2000 ms is used while failureCount is 0.
        // Message 2 carries the entry and its retry count, and finishWithStatus removes pending
        // ones.
        if (resultCode == 195) {
            int retryDelay = segmentWorker.retryDelay;
            if (retryDelay < 5000) {
                retryDelay = 5000;
            } else if (retryDelay > 60000) {
                retryDelay = 60000;
            }
            int delay = hlsDownloadTask.failureCount == 0 ? 2000 : retryDelay;
            Handler handler = hlsDownloadTask.handler;
            handler.sendMessageDelayed(handler.obtainMessage(2, segmentWorker.retryCount, 0, hlsSegment), delay);
            return;
        }
        int type = hlsSegment.type;
        String url = hlsSegment.url;
        if (type == 2) {
            if (resultCode != 200) {
                hlsDownloadTask.finishWithStatus(495);
                return;
            }
            File backupFile = getBackupFile(url);
            try {
                // Playlists over 2 MiB are refused, checked by file size before the text is read
                // into memory.
                if (backupFile.length() > 2097152L) {
                    throw new IOException("Playlist too large");
                }
                // The text is passed through M3U8Extractor.resolveUris with the worker's
                // currentUrl, and the result overwrites the .bak file before it is renamed to
                // .part.
                String playlistContent = M3U8Extractor.resolveUris(segmentWorker.currentUrl.toString(), FileNameUtils.readText(backupFile));
                try (FileOutputStream fileOutputStream = new FileOutputStream(backupFile)) {
                    fileOutputStream.write(playlistContent.getBytes(StandardCharsets.UTF_8));
                }
            } catch (IOException e) {
                hlsDownloadTask.finishWithStatus(495);
                return;
            }
            // The rename to .part marks the file as complete. Groups 1 and 2 are the two variant
            // playlists of external-audio mode, recorded in hasChunks and deleted. Whichever
            // arrives second sees the other flag set and calls concatSegments2. Any other group is
            // the main playlist.
            if (backupFile.renameTo(getPartFile(url))) {
                int group = hlsSegment.group;
                if (group == 1) {
                    hlsDownloadTask.state.hasChunks = true;
                    if (hlsDownloadTask.state.deleted) {
                        hlsDownloadTask.concatSegments2(hlsDownloadTask.state);
                    }
                } else if (group == 2) {
                    hlsDownloadTask.state.deleted = true;
                    if (hlsDownloadTask.state.hasChunks) {
                        hlsDownloadTask.concatSegments2(hlsDownloadTask.state);
                    }
                } else {
                    hlsDownloadTask.handlePlaylist(hlsDownloadTask.state);
                }
            } else {
                Log.e("downloads", "rename failure");
                hlsDownloadTask.finishWithStatus(492);
            }
        } else if (resultCode == 200) {
            // For keys, init maps and segments, a successful rename marks the entry done (state
            // 3).
            File backupFile = getBackupFile(url);
            if (backupFile.renameTo(getPartFile(url))) {
                hlsSegment.state = 3;
                ArrayList<DownloadEntry> segments = hlsDownloadTask.state.finishedChunks;
                int size = segments.size();
                boolean allDone = true;
                // The first waiting entry (state 2) starts in place of the finished one, so at
                // most maxRetries workers run. The method returns here because the list can't be
                // all done yet.
                for (int index = 0; index < size; index++) {
                    DownloadEntry segment = segments.get(index);
                    if (segment.state == 2) {
                        segment.state = 1;
                        hlsDownloadTask.submitSegment(segment, 0);
                        return;
                    }
                    if (segment.state != 3) {
                        allDone = false;
                    }
                }
                // With every entry done, the downloaded count is recomputed from the entry sizes
                // and merging begins.
                if (allDone) {
                    DownloadState downloadState = hlsDownloadTask.state;
                    downloadState.startTime = computeTotalLength(downloadState.finishedChunks);
                    hlsDownloadTask.mergeSegments(hlsDownloadTask.state);
                } else if (hlsDownloadTask.activeTasks.isEmpty() && !hlsDownloadTask.handler.hasMessages(2) && hlsDownloadTask.failureCount <= 0) {
                    // Some entries are still unfinished, yet no worker runs and no retry is
                    // queued, so the task ends with this worker's result code.
                    hlsDownloadTask.finishWithStatus(segmentWorker.resultCode);
                }
            } else {
                hlsDownloadTask.finishWithStatus(492);
            }
        } else {
            hlsDownloadTask.finishWithStatus(495);
        }
    }

    /**
     * Returns the index of the only track whose MIME type starts with the prefix, or -1 when there
     * is none or more than one. For example, tracks [video/avc, audio/mp4a-latm] with "video/"
     * give 0, while two video tracks give -1.
     */
    public static int findTrack(MediaExtractor mediaExtractor, String mimePrefix) {
        int result = -1;
        for (int j = 0; j < mediaExtractor.getTrackCount(); j++) {
            String mime = mediaExtractor.getTrackFormat(j).getString("mime");
            if (mime != null && mime.startsWith(mimePrefix)) {
                if (result >= 0) {
                    return -1;
                }
                result = j;
            }
        }
        return result;
    }

    /**
     * In-progress file for a URL, named by the URL's MD5 hex in the cache directory, so the same
     * URL maps to the same file across restarts.
     */
    public static File getBackupFile(String url) {
        File cacheDir = BrowserApp.app.getCacheDir();
        return new File(cacheDir, FileNames.md5Hex(url) + ".bak");
    }

    /**
     * Completed file for a URL, named like getBackupFile's; its existence is what marks an entry
     * as done in prepareSegments and handlePlaylist.
     */
    public static File getPartFile(String url) {
        File cacheDir = BrowserApp.app.getCacheDir();
        return new File(cacheDir, FileNames.md5Hex(url) + ".part");
    }

    /**
     * Sums only types 0 and 3 (segments and init maps), skipping keys and playlists. Done entries
     * count their actual size and others their expectedSize: done segments of 100 and 200 bytes
     * plus a pending map expecting 50 give 350.
     */
    public static long computeTotalLength(ArrayList<DownloadEntry> segments) {
        long length = 0;
        for (DownloadEntry hlsSegment : segments) {
            int type = hlsSegment.type;
            if (type == 0 || type == 3) {
                length += hlsSegment.state == 3 ? hlsSegment.size : hlsSegment.expectedSize;
            }
        }
        return length;
    }

    /**
     * A null state fails. An entry passes when it has no method, METHOD=NONE, or AES-128 with a
     * key URI; any other method fails the whole list. An empty list passes.
     */
    public static boolean allKeysSupported(DownloadState downloadState) {
        if (downloadState == null) {
            return false;
        }
        for (DownloadEntry hlsSegment : downloadState.listeners) {
            if (!TextUtils.isEmpty(hlsSegment.keyMethod)) {
                if ("NONE".equals(hlsSegment.keyMethod)) {
                    continue;
                } else if (!"AES-128".equals(hlsSegment.keyMethod) || TextUtils.isEmpty(hlsSegment.keyUri)) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Rejects a parsed playlist that parsePlaylist flagged as unsupported (wifiOnly), as a master
     * (paused), with a discontinuity (failed), or without EXT-X-ENDLIST (completed false). It also
     * rejects one with no media segments (errorCount 0) or with unusable keys.
     */
    public static boolean isSimpleMedia(DownloadState downloadState) {
        if (downloadState.wifiOnly || downloadState.paused || downloadState.failed
                || !downloadState.completed || downloadState.errorCount == 0
                || !allKeysSupported(downloadState)) {
            return false;
        }
        // At most one initialization map, and an encrypted one needs an explicit IV
        int n = 0;
        for (DownloadEntry segment : downloadState.listeners) {
            if (segment.type != 3) {
                continue;
            }
            // concatSegments fails an encrypted type 3 entry that has no IV, so such a playlist is
            // turned away here before any download.
            if (++n > 1 || "AES-128".equals(segment.keyMethod) && TextUtils.isEmpty(segment.iv)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Returns null for an empty line, otherwise a map of every KEY=VALUE match, with quoted values
     * passed through QuoteStripper.strip. For #EXT-X-KEY:METHOD=AES-128,URI="k.bin" the keys are
     * METHOD and URI; the tag name isn't a key because ':' is outside the key characters. A later
     * duplicate key overwrites the earlier one.
     */
    public static HashMap parseAttributeList(String line) {
        if (TextUtils.isEmpty(line)) {
            return null;
        }
        HashMap attributes = new HashMap();
        Matcher matcher = ATTRIBUTE_PATTERN.matcher(line);
        while (matcher.find()) {
            String key = matcher.group(1);
            String value = matcher.group(2);
            if (value.startsWith("\"")) {
                value = QuoteStripper.strip(1, 1, value);
            }
            attributes.put(key, value);
        }
        return attributes;
    }

    /**
     * Resets the state, then parses playlist text into it. listeners holds the entries,
     * startOffset the media sequence and errorCount the number of segment URIs. method, keyUri and
     * iv hold the current key. The flags mean unsupported feature (wifiOnly), master playlist
     * (paused), end list (completed) and discontinuity (failed).
     */
    public static void parsePlaylist(String baseUrl, String content, DownloadState downloadState) {
        downloadState.listeners.clear();
        downloadState.startOffset = 0;
        downloadState.errorCount = 0;
        downloadState.method = null;
        downloadState.keyUri = null;
        downloadState.iv = null;
        downloadState.paused = false;
        downloadState.wifiOnly = false;
        downloadState.completed = false;
        downloadState.failed = false;
        // A byte order mark is removed before the #EXTM3U header check. Text without the header is
        // marked unsupported and yields no entries.
        if (TextUtils.isEmpty(content) || !content.replace("\ufeff", "").trim().startsWith("#EXTM3U")) {
            downloadState.wifiOnly = true;
            return;
        }
        String text = content.replace("\ufeff", "");
        if (!TextUtils.isEmpty(text)) {
            try {
                BufferedReader bufferedReader = new BufferedReader(new StringReader(text));
                while (true) {
                    String line = bufferedReader.readLine();
                    if (line == null) {
                        break;
                    }
                    String trimmed = line.trim();
                    // Byte ranges, gaps, session keys and FAXS-CM tags can't be merged, so they
                    // mark the playlist unsupported; parsing still continues.
                    if (trimmed.startsWith("#EXT-X-BYTERANGE:") || trimmed.startsWith("#EXT-X-GAP") || trimmed.startsWith("#EXT-X-SESSION-KEY:") || trimmed.startsWith("#EXT-X-FAXS-CM:")) {
                        downloadState.wifiOnly = true;
                    } else {
                        // An EXT-X-KEY applies to every entry after it until the next key tag, so
                        // the current method, URI and IV are kept on the state and copied into
                        // each new entry. METHOD=NONE clears the URI and IV, and a KEYFORMAT other
                        // than identity is unsupported.
                        if (trimmed.startsWith("#EXT-X-KEY:")) {
                            HashMap keyAttributes = parseAttributeList(trimmed);
                            if (keyAttributes != null) {
                                String method = (String) keyAttributes.get("METHOD");
                                if (keyAttributes.containsKey("KEYFORMAT") && !"identity".equals(keyAttributes.get("KEYFORMAT"))) {
                                    downloadState.wifiOnly = true;
                                }
                                String keyUri = keyAttributes.containsKey("URI") ? resolveUrl(baseUrl, ((String) keyAttributes.get("URI")).trim()) : null;
                                String iv = (String) keyAttributes.get("IV");
                                downloadState.method = method;
                                if ("NONE".equals(method)) {
                                    keyUri = null;
                                }
                                downloadState.keyUri = keyUri;
                                if ("NONE".equals(method)) {
                                    iv = null;
                                }
                                downloadState.iv = iv;
                            }
                        } else if (trimmed.startsWith("#EXT-X-STREAM-INF:")) {
                            downloadState.paused = true;
                        } else if (trimmed.startsWith("#EXT-X-ENDLIST")) {
                            downloadState.completed = true;
                        } else if (trimmed.startsWith("#EXT-X-DISCONTINUITY")) {
                            downloadState.failed = true;
                        } else if (trimmed.startsWith("#EXT-X-MAP:")) {
                            HashMap mapAttributes = parseAttributeList(trimmed);
                            if (mapAttributes != null && mapAttributes.containsKey("BYTERANGE")) {
                                downloadState.wifiOnly = true;
                            }
                            if (mapAttributes != null && mapAttributes.containsKey("URI")) {
                                // An init map is type 3 and takes the number the next segment will
                                // get, so after MEDIA-SEQUENCE:100 with no segments yet it gets
                                // 100.
                                downloadState.listeners.add(new DownloadEntry(resolveUrl(baseUrl, ((String) mapAttributes.get("URI")).trim()), 3, 0, downloadState.method, downloadState.keyUri, downloadState.iv, downloadState.startOffset + downloadState.errorCount));
                            }
                        } else if (trimmed.startsWith("#EXT-X-MEDIA-SEQUENCE:")) {
                            // 22 is the length of "#EXT-X-MEDIA-SEQUENCE:". A non-numeric value
                            // throws NumberFormatException, which is caught below and marks the
                            // playlist unsupported.
                            downloadState.startOffset = Long.parseLong(trimmed.substring(22).trim());
                        } else if (!trimmed.startsWith("#") && !TextUtils.isEmpty(trimmed.trim())) {
                            // A non-blank line not starting with # is a segment URI (type 0). Its
                            // sequence number is the media sequence plus the segments seen so far:
                            // MEDIA-SEQUENCE:100 followed by three URIs gives 100, 101 and 102.
                            downloadState.listeners.add(new DownloadEntry(resolveUrl(baseUrl, trimmed.trim()), 0, 0, downloadState.method, downloadState.keyUri, downloadState.iv, downloadState.startOffset + downloadState.errorCount));
                            downloadState.errorCount++;
                        }
                    }
                }
            } catch (IOException | NumberFormatException e) {
                downloadState.wifiOnly = true;
            }
        }
        // An entry whose URL or key URI fails MediaRequestHeaders.isHttp marks the playlist
        // unsupported, but it stays in the list.
        Iterator<DownloadEntry> it = downloadState.listeners.iterator();
        while (it.hasNext()) {
            DownloadEntry next = it.next();
            if (!MediaRequestHeaders.isHttp(next.url) || (next.keyUri != null && !MediaRequestHeaders.isHttp(next.keyUri))) {
                downloadState.wifiOnly = true;
            }
        }
    }

    /**
     * Returns the count read, or -1 at end of stream, and wraps an IOException in a
     * DownloadException that keeps the cause.
     */
    public static int readResponse(InputStream inputStream, byte[] buffer) throws DownloadException {
        try {
            return inputStream.read(buffer);
        } catch (IOException e) {
            throw new DownloadException("Failed reading response: " + e, e);
        }
    }

    /**
     * Sample buffer size for muxing: 1 MiB, raised to the larger positive max-input-size of the
     * two formats, so video 2,000,000 with audio 0 gives 2,000,000. Any value over 16 MiB returns
     * -1, which muxExternalAudio treats as a refusal.
     */
    public static int maxSampleSize(MediaFormat videoFormat, MediaFormat audioFormat) {
        int result = 1048576;
        for (MediaFormat format : new MediaFormat[]{videoFormat, audioFormat}) {
            if (format.containsKey("max-input-size")) {
                int value = format.getInteger("max-input-size");
                if (value > 16777216) {
                    return -1;
                }
                if (value > 0) {
                    result = Math.max(result, value);
                }
            }
        }
        return result;
    }

    public static String resolveUrl(String base, String value) {
        if (value != null && value.matches("\\S+://.*")) {
            return value;
        }
        try {
            return new URL(new URL(base), value).toString();
        } catch (MalformedURLException e) {
            return value;
        }
    }

    /**
     * Copies each sample of the selected track to the muxer, with times shifted so the first
     * sample is at 0, then writes an end marker. Returns false when a time lands before the first
     * or would overflow, or when times go backwards below API 30. It also returns false when no
     * end time past the last sample is found. Cancel and stop are checked on every sample.
     */
    public final boolean copySamples(MediaExtractor mediaExtractor, MediaMuxer mediaMuxer, int trackIndex, MediaFormat mediaFormat, ByteBuffer byteBuffer) throws DownloadException {
        MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
        long firstSampleTime = 0L;
        boolean firstSampleRead = false;
        int sampleCount = 0;
        long maxTime = -1L;
        long secondMaxTime = -1L;
        long previousTime = -1L;
        while (true) {
            checkCanceled();
            checkStopRequested();
            ((Buffer) byteBuffer).clear();
            int readSampleData = mediaExtractor.readSampleData(byteBuffer, 0);
            if (readSampleData < 0) {
                break;
            }
            long sampleTime = mediaExtractor.getSampleTime();
            if (!firstSampleRead) {
                firstSampleRead = true;
                firstSampleTime = sampleTime;
            }
            long time;
            // Catches both a sample earlier than the first one and a difference that would
            // overflow a long when the first time is negative; either gives -1 and aborts.
            if (sampleTime < firstSampleTime || firstSampleTime < 0L && sampleTime > firstSampleTime + Long.MAX_VALUE) {
                time = -1L;
            } else {
                time = sampleTime - firstSampleTime;
            }
            if (time < 0L) {
                return false;
            }
            // Tracks the largest and second-largest distinct relative times; their gap estimates
            // one frame duration when the format gives none.
            if (time > maxTime) {
                secondMaxTime = maxTime;
                maxTime = time;
            } else if (time < maxTime && time > secondMaxTime) {
                secondMaxTime = time;
            }
            // Decreasing times (reordered frames, per the log text) are refused below API 30.
            if (time < previousTime && Build.VERSION.SDK_INT < 30) {
                Log.e("downloads", "Lossless B-frame HLS muxing requires Android 11 or newer");
                return false;
            }
            bufferInfo.set(0, readSampleData, time, mediaExtractor.getSampleFlags());
            mediaMuxer.writeSampleData(trackIndex, byteBuffer, bufferInfo);
            sampleCount++;
            // previousTime is updated only after a successful advance; the loop also ends when
            // readSampleData reports no more data.
            if (!mediaExtractor.advance()) {
                break;
            }
            previousTime = time;
        }
        if (sampleCount != 0) {
            long endTime;
            // durationUs is used only when positive and later than the last sample time; otherwise
            // endTime stays -1 for the fallback below.
            if (!mediaFormat.containsKey("durationUs") || (endTime = mediaFormat.getLong("durationUs")) <= 0L
                    || 0L > Long.MAX_VALUE - endTime || endTime <= maxTime) {
                endTime = -1L;
            }
            // Without a usable duration, extend the last sample by the last frame interval
            if (endTime < 0L && secondMaxTime >= 0L && maxTime > secondMaxTime) {
                // Times 0, 33333 and 66666 give a 33333 gap and an end time of 99999. A single
                // sample with no duration gets no end time, so the copy fails.
                long frameDuration = maxTime - secondMaxTime;
                if (maxTime <= Long.MAX_VALUE - frameDuration) {
                    endTime = maxTime + frameDuration;
                }
            }
            if (endTime > maxTime) {
                // Empty end-of-stream sample that marks the end of the track
                ((Buffer) byteBuffer).clear();
                bufferInfo.set(0, 0, endTime, MediaCodec.BUFFER_FLAG_END_OF_STREAM);
                mediaMuxer.writeSampleData(trackIndex, byteBuffer, bufferInfo);
                return true;
            }
        }
        return false;
    }

    /**
     * Starts one thread per entry. The worker and its future are appended in the same order, which
     * keeps both lists index-aligned for onSegmentDone. retryCount travels with the worker so a
     * retry message can hand it back.
     */
    public final void submitSegment(DownloadEntry hlsSegment, int retryCount) {
        DownloadWorker2 segmentWorker = new DownloadWorker2(this, hlsSegment);
        segmentWorker.retryCount = retryCount;
        this.activeTasks.add(segmentWorker);
        FutureTask<Integer> futureTask = new FutureTask<>(segmentWorker, 0);
        new Thread(futureTask).start();
        this.futures.add(futureTask);
    }

    /**
     * Throws 490 once the task has finished. Under the entry's lock, cancelFlag 1 throws 188 when
     * the status is 188 and 194 otherwise. Status 490 or a non-zero progress flag throws 490.
     */
    public final void checkCanceled() throws DownloadException {
        if (this.finished) {
            throw new DownloadException(490, "download task already finished");
        }
        synchronized (this.info) {
            if (this.info.cancelFlag == 1) {
                throw new DownloadException(this.info.status == 188 ? 188 : 194, "download paused by owner");
            } else if (this.info.status == 490 || this.info.progress != 0) {
                throw new DownloadException(490, "download canceled");
            }
        }
    }

    /**
     * After the same finished check as checkCanceled, a stop request throws the entry's own
     * stopStatus.
     */
    public final void checkStopRequested() throws DownloadException {
        if (this.finished) {
            throw new DownloadException(490, "download task already finished");
        } else if (this.info != null && this.info.stopRequested) {
            throw new DownloadException(this.info.stopStatus, "download stop request");
        }
    }

    /**
     * Deletes the temporary video, audio and merge files that mergeSegments writes beside the
     * output path; does nothing without a state or path.
     */
    public final void deleteTrackFiles() {
        if (this.state != null && !TextUtils.isEmpty(this.state.filePath)) {
            new File(this.state.filePath + ".video-track").delete();
            new File(this.state.filePath + ".audio-track").delete();
            new File(this.state.filePath + ".merge").delete();
        }
    }

    /**
     * Builds finishedChunks from each distinct key URI, in first-seen order, followed by all
     * playlist entries, so keys are fetched alongside segments. Entries with a .part file count as
     * done with that file's size. The first maxRetries of the rest start (state 1) and the others
     * wait (state 2) for onSegmentDone. With nothing left to fetch, merging starts at once; an
     * empty entry list does nothing.
     */
    public final void prepareSegments(DownloadState downloadState) {
        boolean allDone = true;
        int started = 0;
        if (!downloadState.listeners.isEmpty()) {
            ArrayList<DownloadEntry> segments = downloadState.finishedChunks;
            segments.clear();
            Set<String> keyUris = new LinkedHashSet<>();
            Iterator<DownloadEntry> it = downloadState.listeners.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                DownloadEntry next = it.next();
                if (!TextUtils.isEmpty(next.keyUri)) {
                    keyUris.add(next.keyUri);
                }
            }
            for (String url : keyUris) {
                segments.add(new DownloadEntry(url, 1));
            }
            for (DownloadEntry hlsSegment : downloadState.listeners) {
                hlsSegment.getClass();
                segments.add(hlsSegment);
            }
            for (DownloadEntry segment : segments) {
                File partFile = getPartFile(segment.url);
                if (partFile.isFile()) {
                    segment.state = 3;
                    segment.size = partFile.length();
                } else {
                    // A leftover .bak from an interrupted fetch is deleted so the entry's file is
                    // fetched afresh.
                    getBackupFile(segment.url).delete();
                    if (started < downloadState.maxRetries) {
                        submitSegment(segment, 0);
                        segment.state = 1;
                        started++;
                    } else {
                        segment.state = 2;
                    }
                    allDone = false;
                }
            }
            if (allDone) {
                mergeSegments(downloadState);
            }
        }
    }

    /**
     * Acts only on the first call. It drops pending retries, cancels every future from a copy of
     * the list and removes temporary track files.
     */
    public final void finishWithStatus(int status) {
        if (!this.finished) {
            this.finished = true;
            this.handler.removeMessages(2);
            ArrayList<Future<?>> pending = new ArrayList<>(this.futures);
            int size = pending.size();
            for (int i = 0; i < size; i++) {
                pending.get(i).cancel(true);
            }
            deleteTrackFiles();
            // A deleted task (deleted flag 1) loses its output files and records no status.
            if (this.info.progress == 1) {
                if (!TextUtils.isEmpty(this.info.filePath)) {
                    new File(this.info.filePath).delete();
                }
                if (!TextUtils.isEmpty(this.info.downloadFile)) {
                    new File(this.info.downloadFile).delete();
                }
                this.handler.getLooper().quit();
                return;
            }
            // Otherwise it stores the status, refreshes the notifier and adds this run's elapsed
            // time to download_time. For example, 30,000 ms since run() plus 60,000 stored saves
            // 90,000.
            saveStatus(status, this.info.retryCount, null);
            this.storage.refresh();
            if (this.startTime != 0) {
                long downloadTime = SystemClock.elapsedRealtime() - this.startTime;
                NotificationIcon downloadEntry = this.info;
                downloadEntry.downloadTime += downloadTime;
                ContentValues contentValues = new ContentValues();
                contentValues.put("download_time", Long.valueOf(downloadEntry.downloadTime));
                this.database.update(downloadEntry.taskId, contentValues, null);
            }
            // Quitting the looper lets Looper.loop in run() return, which then clears the handler.
            this.handler.getLooper().quit();
        }
    }

    @Override
    public final boolean isRunning() {
        // True only while run() holds a live handler, from its setup until the loop ends.
        return this.handler != null;
    }

    /**
     * Output is built in a .merge file and renamed over the final path only on success, so a
     * failed merge leaves no partial file under that name. In external-audio mode (acceptRanges),
     * video and audio segments are concatenated into separate track files and muxed into MP4. The
     * track files are deleted whatever the outcome.
     */
    public final void mergeSegments(DownloadState downloadState) {
        if (!(downloadState == null || downloadState.finishedChunks == null)) {
            File file = new File(this.state.filePath);
            File mergeFile = new File(this.state.filePath + ".merge");
            File parentFile = mergeFile.getParentFile();
            // A parent directory that can't be created, or a stale .merge file that can't be
            // deleted, ends with 492.
            if (parentFile != null && !parentFile.exists() && !parentFile.mkdirs()) {
                finishWithStatus(492);
            } else if (!mergeFile.exists() || mergeFile.delete()) {
                try {
                    boolean result;
                    if (downloadState.acceptRanges) {
                        File videoTrackFile = new File(this.state.filePath + ".video-track");
                        File audioTrackFile = new File(this.state.filePath + ".audio-track");
                        try {
                            result = concatSegments(downloadState.chunks, videoTrackFile)
                                    && concatSegments(downloadState.pendingChunks, audioTrackFile)
                                    && muxExternalAudio(videoTrackFile, audioTrackFile, mergeFile);
                        } finally {
                            videoTrackFile.delete();
                            audioTrackFile.delete();
                        }
                    } else {
                        result = concatSegments(downloadState.listeners, mergeFile);
                    }
                    if (result) {
                        try {
                            // Os.rename is the POSIX rename, which replaces an existing file at
                            // the output path.
                            Os.rename(mergeFile.getAbsolutePath(), file.getAbsolutePath());
                        } catch (ErrnoException e) {
                            Log.e("downloads", "Unable to replace merged playlist output", e);
                            result = false;
                        }
                    }
                    if (result) {
                        // Muxed output is MP4. Plain concatenation is MPEG-TS unless the playlist
                        // had an init map (a type 3 entry), in which case it is MP4.
                        String mimeType = downloadState.acceptRanges ? "video/mp4" : "video/mp2t";
                        if (!downloadState.acceptRanges) {
                            Iterator<DownloadEntry> it = downloadState.listeners.iterator();
                            while (it.hasNext()) {
                                if (it.next().type == 3) {
                                    mimeType = "video/mp4";
                                    break;
                                }
                            }
                        }
                        downloadState.mimeType = mimeType;
                        this.info.mimeType = mimeType;
                        // Cached .part files are removed for every entry and for the main
                        // playlist, plus both variant playlists in external-audio mode, so the
                        // same URLs later start fresh.
                        for (DownloadEntry hlsSegment : downloadState.finishedChunks) {
                            getPartFile(hlsSegment.url).delete();
                        }
                        getPartFile(downloadState.userAgent).delete();
                        if (downloadState.acceptRanges) {
                            getPartFile(downloadState.cookie).delete();
                            getPartFile(downloadState.referer).delete();
                        }
                        finishWithStatus(200);
                    } else {
                        mergeFile.delete();
                        finishWithStatus(492);
                    }
                } catch (DownloadException e) {
                    // A cancel or stop raised while merging ends the task with the status it
                    // carries.
                    deleteTrackFiles();
                    finishWithStatus(e.statusCode);
                }
            } else {
                finishWithStatus(492);
            }
        }
    }

    /**
     * Appends each entry's .part file to the output in list order, decrypting AES-128 entries.
     * Returns false at the first unusable key, IV, cipher or I/O error, for a null or empty list,
     * and when the result is missing or empty. Partial output is left for the caller to delete.
     */
    public final boolean concatSegments(ArrayList<DownloadEntry> segments, File file) throws DownloadException {
        if (segments == null || segments.isEmpty()) {
            return false;
        }
        if (file.exists() && !file.delete()) {
            return false;
        }
        // Key bytes are cached per key URI, so a key shared by many segments is read from disk
        // once per merge.
        HashMap<String, byte[]> keys = new HashMap<>();
        Iterator<DownloadEntry> it = segments.iterator();
        while (it.hasNext()) {
            DownloadEntry segment = it.next();
            checkCanceled();
            checkStopRequested();
            File partFile = getPartFile(segment.url);
            boolean isAes = "AES-128".equals(segment.keyMethod);
            byte[] aesKey = null;
            byte[] ivBytes = null;
            if (isAes) {
                String keyUri = segment.keyUri;
                aesKey = keys.get(keyUri);
                if (aesKey == null) {
                    File keyFile = getPartFile(keyUri);
                    // The key's .part file is read whole; it must be exactly 16 bytes, and any
                    // other length or a read error fails the merge.
                    int keySize = (int) keyFile.length();
                    FileInputStream keyStream = null;
                    try {
                        keyStream = new FileInputStream(keyFile);
                        keyStream.skip(0L);
                        aesKey = new byte[keySize];
                        int remaining = keySize;
                        while (true) {
                            int read = keyStream.read(aesKey, keySize - remaining, remaining);
                            if (read == -1 || remaining <= 0) {
                                break;
                            }
                            remaining -= read;
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                        aesKey = null;
                    } finally {
                        if (keyStream != null) {
                            try {
                                keyStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    if (aesKey == null || aesKey.length != 16) {
                        return false;
                    }
                    keys.put(keyUri, aesKey);
                }
                String segIv = segment.iv;
                byte[] array = null;
                if (!TextUtils.isEmpty(segIv)) {
                    String v = segIv.trim();
                    if (v.startsWith("0x") || v.startsWith("0X")) {
                        v = v.substring(2);
                    }
                    // An IV is at most 32 hex digits after an optional 0x. An odd count gets a
                    // leading zero, and the bytes are right-aligned in 16. "0x1F" puts 0x1F in the
                    // last byte, and "ABC" becomes 0x0A, 0xBC in the last two. A malformed IV
                    // fails the merge.
                    if (v.length() != 0 && v.length() <= 32 && v.matches("[0-9a-fA-F]+")) {
                        if ((v.length() & 1) != 0) {
                            v = "0".concat(v);
                        }
                        int length = v.length();
                        int byteCount = length / 2;
                        byte[] decoded = new byte[byteCount];
                        for (int j = 0; j < length; j += 2) {
                            int high = Character.digit(v.charAt(j), 16) << 4;
                            decoded[j / 2] = (byte) (Character.digit(v.charAt(j + 1), 16) + high);
                        }
                        array = new byte[16];
                        System.arraycopy(decoded, 0, array, 16 - byteCount, byteCount);
                    }
                }
                if (TextUtils.isEmpty(segIv) || array != null) {
                    if (TextUtils.isEmpty(segIv)) {
                        // A type 3 entry without an IV fails here instead of falling back to its
                        // sequence number.
                        if (segment.type == 3) {
                            return false;
                        }
                        // Without an IV attribute the media sequence number is the IV
                        ByteBuffer order = ByteBuffer.allocate(16).order(ByteOrder.BIG_ENDIAN);
                        // The number goes big-endian into the last 8 bytes, so sequence 5 gives
                        // fifteen zero bytes followed by 0x05.
                        order.putLong(8, segment.mediaSequence);
                        array = order.array();
                    }
                    ivBytes = array;
                } else {
                    return false;
                }
            }
            Cipher cipher = null;
            if (isAes) {
                if (ivBytes == null) {
                    ivBytes = new byte[]{0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
                }
                if (aesKey != null) {
                    try {
                        SecretKeySpec keySpec = new SecretKeySpec(aesKey, "AES");
                        // CBC with PKCS5 padding, so CipherInputStream removes each segment's
                        // padding while decrypting. A failed init leaves cipher null and fails the
                        // merge.
                        cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                        cipher.init(Cipher.DECRYPT_MODE, keySpec, new IvParameterSpec(ivBytes));
                    } catch (Exception e) {
                        Log.e("downloads", "create cipher failure ", e);
                        cipher = null;
                    }
                }
            }
            if (isAes && cipher == null) {
                return false;
            }
            RandomAccessFile outputFile = null;
            InputStream inputStream = null;
            try {
                outputFile = new RandomAccessFile(file, "rw");
                inputStream = new FileInputStream(partFile);
                if (cipher != null) {
                    try {
                        inputStream = new CipherInputStream(inputStream, cipher);
                    } catch (Exception e) {
                        Log.e("downloads", "create cipher input stream failure ", e);
                        inputStream = null;
                    }
                }
                if (inputStream == null) {
                    return false;
                }

                // The output is reopened for each entry and written from its current end, so each
                // segment follows the one before.
                outputFile.seek(file.length());
                // Copies in 1 KiB steps, checking cancel and stop between reads so a large segment
                // can be interrupted.
                byte[] buffer = new byte[1024];

                while (true) {
                    checkCanceled();
                    checkStopRequested();
                    int bytesRead = inputStream.read(buffer);

                    if (bytesRead == -1) {
                        break;
                    }
                    outputFile.write(buffer, 0, bytesRead);
                }
            } catch (IOException e) {
                Log.e("downloads", "write file " + partFile + " error", e);
                return false;
            } finally {
                try {
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    if (outputFile != null) {
                        outputFile.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Success also needs a non-empty regular file, which fails when every .part file was
        // empty.
        if (!file.isFile() || file.length() <= 0) {
            return false;
        }
        return true;
    }

    /**
     * Muxes the concatenated track files into one MP4. Each file must hold exactly one track of
     * its kind, and only video/avc with audio/mp4a-latm is accepted. Both tracks are added before
     * start(), as MediaMuxer requires, then all video and then all audio samples are copied
     * through one shared direct buffer. Every path releases both extractors and the muxer,
     * stopping it only if started, and any other throwable is rethrown after that cleanup.
     */
    public final boolean muxExternalAudio(File videoFile, File audioFile, File outputFile) throws DownloadException {
        MediaExtractor videoExtractor = new MediaExtractor();
        MediaExtractor audioExtractor = new MediaExtractor();
        MediaMuxer mediaMuxer = null;
        boolean muxerStarted = false;
        try {
            videoExtractor.setDataSource(videoFile.getAbsolutePath());
            audioExtractor.setDataSource(audioFile.getAbsolutePath());
            int videoTrack = findTrack(videoExtractor, "video/");
            int audioTrack = findTrack(audioExtractor, "audio/");
            if (videoTrack < 0 || audioTrack < 0) {
                videoExtractor.release();
                audioExtractor.release();
                return false;
            }
            MediaFormat videoFormat = videoExtractor.getTrackFormat(videoTrack);
            MediaFormat audioFormat = audioExtractor.getTrackFormat(audioTrack);
            if (!"video/avc".equals(videoFormat.getString("mime"))
                    || !"audio/mp4a-latm".equals(audioFormat.getString("mime"))) {
                videoExtractor.release();
                audioExtractor.release();
                return false;
            }
            int bufferSize = maxSampleSize(videoFormat, audioFormat);
            if (bufferSize < 0) {
                videoExtractor.release();
                audioExtractor.release();
                return false;
            }
            videoExtractor.selectTrack(videoTrack);
            audioExtractor.selectTrack(audioTrack);
            mediaMuxer = new MediaMuxer(outputFile.getAbsolutePath(), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);
            int videoIndex = mediaMuxer.addTrack(videoFormat);
            int audioIndex = mediaMuxer.addTrack(audioFormat);
            mediaMuxer.start();
            muxerStarted = true;
            ByteBuffer buffer = ByteBuffer.allocateDirect(bufferSize);
            if (copySamples(videoExtractor, mediaMuxer, videoIndex, videoFormat, buffer)
                    && copySamples(audioExtractor, mediaMuxer, audioIndex, audioFormat, buffer)) {
                mediaMuxer.stop();
                muxerStarted = false;
                // After stop() completes the file, success also needs a non-empty output.
                boolean result = outputFile.isFile() && outputFile.length() > 0L;
                videoExtractor.release();
                audioExtractor.release();
                try {
                    mediaMuxer.release();
                } catch (RuntimeException ignored) {
                }
                return result;
            }
            videoExtractor.release();
            audioExtractor.release();
            try {
                mediaMuxer.stop();
            } catch (RuntimeException ignored) {
            }
            try {
                mediaMuxer.release();
            } catch (RuntimeException ignored) {
            }
            return false;
        } catch (IOException | RuntimeException e) {
            Log.e("downloads", "Unable to mux external HLS audio", e);
            videoExtractor.release();
            audioExtractor.release();
            if (mediaMuxer != null) {
                if (muxerStarted) {
                    try {
                        mediaMuxer.stop();
                    } catch (RuntimeException ignored) {
                    }
                }
                try {
                    mediaMuxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            return false;
        } catch (Throwable th) {
            videoExtractor.release();
            audioExtractor.release();
            if (mediaMuxer != null) {
                if (muxerStarted) {
                    try {
                        mediaMuxer.stop();
                    } catch (RuntimeException ignored) {
                    }
                }
                try {
                    mediaMuxer.release();
                } catch (RuntimeException ignored) {
                }
            }
            throw th;
        }
    }

    /**
     * Always writes the status. When a state exists it also writes the path, file name, MIME type,
     * modification time and failure count, and the uri column only if the state's URL differs from
     * the entry's. errorMsg is written only when non-empty, and then onFinished receives the
     * status.
     */
    public final void saveStatus(int status, int numFailed, String errorMessage) {
        ContentValues contentValues = new ContentValues();
        contentValues.put("status", status);
        DownloadState downloadState = this.state;
        NotificationIcon downloadEntry = this.info;
        if (downloadState != null) {
            String filePath = this.state.filePath;
            contentValues.put("file", filePath == null ? "" : filePath);
            String fileName = this.state.fileName;
            contentValues.put("download_file", fileName == null ? "" : fileName);
            String mimeType = this.state.mimeType;
            contentValues.put("mimetype", mimeType != null ? mimeType : "");
            this.state.getClass();
            contentValues.put("continuing_state", 0);
            this.clock.getClass();
            contentValues.put("lastmod", Long.valueOf(System.currentTimeMillis()));
            contentValues.put("numfailed", numFailed);
            this.state.getClass();
            contentValues.put("method", 0);
            if (!TextUtils.equals(downloadEntry.url, this.state.userAgent)) {
                contentValues.put("uri", this.state.userAgent);
            }
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            contentValues.put("errorMsg", errorMessage);
        }
        this.database.update(downloadEntry.taskId, contentValues, null);
        downloadEntry.onFinished(status);
    }

    @Override
    public final void run() {
        // A data URL finishes at once with 200 and a missing file path with 492; neither starts a
        // looper. Otherwise this thread becomes a looper thread: message 1 is queued first, and
        // Looper.loop blocks until finishWithStatus quits it.
        NotificationIcon downloadEntry = this.info;
        if (UrlUtils.isDataUrl(downloadEntry.url)) {
            saveStatus(200, 0, "");
        } else if (TextUtils.isEmpty(downloadEntry.filePath)) {
            saveStatus(492, 0, "");
        } else {
            Looper.prepare();
            this.handler = new Handler(Looper.myLooper(), new com.google.android.gms.common.internal.m_2(6, this));
            this.startTime = SystemClock.elapsedRealtime();
            this.handler.obtainMessage(1).sendToTarget();
            Looper.loop();
            this.handler = null;
        }
    }

    /**
     * Runs once both variant playlists are cached. Each is parsed into its own state and must pass
     * isSimpleMedia, or the task ends with 495. Video entries get group 1 and audio entries group
     * 2. The main state then becomes one completed media list of both, with its key fields cleared
     * since each entry keeps its own, and prepareSegments fetches everything.
     */
    public final void concatSegments2(DownloadState downloadState) {
        String videoUrl = downloadState.cookie;
        String videoPlaylist = FileNameUtils.readText(getPartFile(videoUrl));
        String audioUrl = downloadState.referer;
        String audioPlaylist = FileNameUtils.readText(getPartFile(audioUrl));
        DownloadState videoState = new DownloadState();
        DownloadState audioState = new DownloadState();
        parsePlaylist(videoUrl, videoPlaylist, videoState);
        parsePlaylist(audioUrl, audioPlaylist, audioState);
        if (!isSimpleMedia(videoState) || !isSimpleMedia(audioState)) {
            Log.e("downloads", "Unsupported external audio HLS playlists");
            finishWithStatus(495);
            return;
        }
        downloadState.listeners.clear();
        downloadState.finishedChunks.clear();
        downloadState.chunks = new ArrayList<>(videoState.listeners);
        downloadState.pendingChunks = new ArrayList<>(audioState.listeners);
        for (DownloadEntry next : downloadState.chunks) {
            next.group = 1;
        }
        for (DownloadEntry next : downloadState.pendingChunks) {
            next.group = 2;
        }
        downloadState.listeners.addAll(downloadState.chunks);
        downloadState.listeners.addAll(downloadState.pendingChunks);
        // The combined segment count, so 120 video and 120 audio segments give 240.
        downloadState.errorCount = videoState.errorCount + audioState.errorCount;
        downloadState.paused = false;
        downloadState.wifiOnly = false;
        downloadState.completed = true;
        downloadState.failed = false;
        downloadState.method = null;
        downloadState.keyUri = null;
        downloadState.iv = null;
        prepareSegments(downloadState);
    }

    /**
     * Parses the cached main playlist. For a master playlist (paused), M3U8Extractor must pick a
     * video and a separate audio variant, both passing isHttp and different, else 495; their URLs
     * go into cookie and referer, and acceptRanges turns on external-audio mode. A media playlist
     * goes to prepareSegments if supported, non-empty and with usable keys; unlike isSimpleMedia,
     * this path needs no EXT-X-ENDLIST and allows discontinuities.
     */
    public final void handlePlaylist(DownloadState downloadState) {
        if (downloadState != null) {
            String url = downloadState.userAgent;
            String readText = FileNameUtils.readText(getPartFile(url));
            parsePlaylist(url, readText, downloadState);
            if (downloadState.paused) {
                M3U8Extractor.ExternalAudioSelection selection = M3U8Extractor.selectExternalAudioVariant(url, readText);
                if (selection == null) {
                    Log.e("downloads", "Unsupported HLS master playlist");
                    finishWithStatus(495);
                    return;
                }
                String videoUrl = selection.videoUrl;
                String audioUrl = selection.audioUrl;
                if (!MediaRequestHeaders.isHttp(videoUrl) || !MediaRequestHeaders.isHttp(audioUrl) || videoUrl.equals(audioUrl)) {
                    finishWithStatus(495);
                    return;
                }
                downloadState.acceptRanges = true;
                downloadState.cookie = videoUrl;
                downloadState.referer = audioUrl;
                // hasChunks and deleted record whether each variant playlist is already cached.
                // Only missing ones are fetched, and onSegmentDone calls concatSegments2 when the
                // second arrives; if both are cached, it is called right away.
                downloadState.hasChunks = getPartFile(videoUrl).isFile();
                downloadState.deleted = getPartFile(audioUrl).isFile();
                if (!downloadState.hasChunks) {
                    submitSegment(new DownloadEntry(videoUrl, 1, 0), 0);
                }
                if (!downloadState.deleted) {
                    submitSegment(new DownloadEntry(audioUrl, 2, 0), 0);
                }
                if (downloadState.hasChunks && downloadState.deleted) {
                    concatSegments2(downloadState);
                }
            } else if (!downloadState.wifiOnly && downloadState.errorCount != 0 && allKeysSupported(downloadState)) {
                prepareSegments(downloadState);
            } else {
                Log.e("downloads", "Unsupported or empty media playlist");
                finishWithStatus(495);
            }
        }
    }

    /**
     * Adds byteCount to the downloaded count (startTime) and, unless maxRetries is 1, adds 20–40%
     * of it to the boost count. For example, 1000 bytes with nextInt returning 5 add 250. Speed,
     * progress reports and saved counts then follow, each throttled.
     */
    public final void updateProgress(long byteCount) {
        synchronized (this.state) {
            DownloadState downloadState = this.state;
            downloadState.startTime += byteCount;
            downloadState.lastUpdateTime += downloadState.maxRetries == 1 ? 0L : (new Random().nextInt(21) + 20) * byteCount / 100L;
        }
        long elapsedRealtime = SystemClock.elapsedRealtime();
        DownloadState sampledState = this.state;
        long sinceSample = elapsedRealtime - sampledState.speedSampleTime;
        synchronized (sampledState) {
            // Speed is sampled at most every 500 ms and smoothed as three parts old to one part
            // new, so 1000 B/s before and 2000 B/s now give 1250. While the stored speed is 0, the
            // new sample is taken as is.
            if (sinceSample > 500L) {
                DownloadState current = this.state;
                long bytes = current.startTime;
                long bytePerSecond = (bytes - current.speedSampleBytes) * 1000L / sinceSample;
                long previousSpeed = current.bytesPerSecond;
                if (previousSpeed == 0L) {
                    current.bytesPerSecond = bytePerSecond;
                } else {
                    current.bytesPerSecond = (previousSpeed * 3L + bytePerSecond) / 4L;
                }
                current.speedSampleTime = elapsedRealtime;
                current.speedSampleBytes = bytes;
            }
            DownloadState progressState = this.state;
            long currentBytes = progressState.startTime;
            // Progress is reported only after more than 4096 new bytes and more than 500 ms since
            // the last report.
            if (currentBytes - progressState.lastBytes > 4096L && elapsedRealtime - progressState.lastProgressTime > 500L) {
                this.progressListener.onProgress(this.info.taskId, currentBytes, progressState.lastUpdateTime, progressState.totalSize, 0L, progressState.bytesPerSecond);
                DownloadState reportedState = this.state;
                reportedState.lastBytes = reportedState.startTime;
                reportedState.lastProgressTime = elapsedRealtime;
            }
        }
        long elapsedRealtime2 = SystemClock.elapsedRealtime();
        synchronized (this.state) {
            DownloadState savedState = this.state;
            // The database is updated only after at least 1024 new bytes and 2000 ms since the
            // last save, which bounds how far a resumed count can lag.
            if (savedState.startTime - savedState.lastSavedBytes < 1024L || elapsedRealtime2 - savedState.lastSavedTime < 2000L) {
                return;
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("current_bytes", Long.valueOf(this.state.startTime));
            contentValues.put("boost_bytes", Long.valueOf(this.state.lastUpdateTime));
            this.database.update(this.info.taskId, contentValues, null);
            DownloadState updatedState = this.state;
            updatedState.lastSavedBytes = updatedState.startTime;
            updatedState.lastSavedTime = elapsedRealtime2;
        }
    }
}
