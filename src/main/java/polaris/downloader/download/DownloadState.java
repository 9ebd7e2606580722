/*
 * Mutable record of one download's request settings, server metadata, progress counters and chunk
 * lists, with every field public so other classes read and write it directly. It has no methods,
 * only two constructors that leave it in very different starting states.
 */
package polaris.downloader.download;

import java.util.ArrayList;

public final class DownloadState {
    public String cookie;
    public long totalSize;
    public long startTime;
    public long lastUpdateTime;
    public long elapsedTime;
    public long bytesPerSecond;
    public long lastBytes;
    public long pauseTime;
    public long rangeLength;
    public long startOffset;
    public long endOffset;
    public long createdTime;
    public String referer;
    public String userAgent;
    public String fileName;
    public String mimeType;
    public String filePath;
    public int maxRetries;
    public String redirectUrl;
    public String etag;
    public String lastModified;
    public boolean paused;
    public boolean wifiOnly;
    public boolean completed;
    public boolean failed;
    public int errorCount;
    public ArrayList<DownloadEntry> listeners;
    public boolean acceptRanges;
    public boolean hasChunks;
    public boolean deleted;
    public ArrayList<DownloadEntry> chunks;
    public ArrayList<DownloadEntry> pendingChunks;
    public ArrayList<DownloadEntry> finishedChunks;
    // HLS playlist parse state and progress bookkeeping.
    public String method;
    public String keyUri;
    public String iv;
    public long lastProgressTime;
    public long lastSavedBytes;
    public long lastSavedTime;
    public long speedSampleTime;
    public long speedSampleBytes;
    // Plain HTTP engine (DownloadTask): where the bytes come from and go, and its progress.
    public String uri;
    public java.net.URL url;
    public String tempPath;
    public String contentDisposition;
    public String resolvedUrl;
    public String resumeData;
    public long currentBytes;
    public long boostBytes;
    public long lastNotifiedBytes;
    public long lastNotifyTime;
    public long lastSaveTime;
    public long speed;
    public long boostSpeed;
    public long lastSampleTime;
    public long lastSampleBytes;
    public long lastSampleBoostBytes;
    public int threadCount;
    public int continuingState;

    /**
     * Sets the counters to zero and the flags to false, and creates the three chunk lists and the
     * listener list, so callers can add entries without null checks.
     */
    public DownloadState() {
        // Only totalSize starts at -1 rather than 0, which keeps a size that was never set apart
        // from a real zero-byte size.
        totalSize = -1;
        startTime = 0;
        lastUpdateTime = 0;
        elapsedTime = 0;
        bytesPerSecond = 0;
        lastBytes = 0;
        pauseTime = 0;
        // Retries default to 3 here; the other constructor leaves this at 0.
        maxRetries = 3; // default to just 3
        redirectUrl = null;
        etag = null;
        lastModified = null;
        paused = false;
        wifiOnly = false;
        completed = false;
        failed = false;
        createdTime = 0;
        errorCount = 0;
        listeners = new ArrayList();
        acceptRanges = false;
        hasChunks = false;
        deleted = false;
        chunks = new ArrayList();
        pendingChunks = new ArrayList();
        finishedChunks = new ArrayList();
    }

    /**
     * Runs no initialisation, so every field keeps its Java default: all four lists are null,
     * totalSize is 0 and maxRetries is 0. Callers using this form must create the lists themselves
     * before adding to them.
     */
    public DownloadState(int ignored) {}
}
