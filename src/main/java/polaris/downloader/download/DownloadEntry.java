package polaris.downloader.download;

/**
 * One file an HLS download fetches: a playlist (type 2; group 1 or 2 for the video or audio
 * variant), a key (1), a media segment (0) or an init map (3), with the key method, key URI, IV and
 * media sequence in force for it. state is 0 new, 1 running, 2 waiting, 3 on disk.
 */
public final class DownloadEntry {

    public final String url;
    public final long mediaSequence;
    public final String keyUri;
    public final String keyMethod;
    public final String iv;
    public final int type;
    public int state;
    public long lastUpdate;
    public long downloadedBytes;
    public int retryCount;
    public int group;
    public long size;
    public long expectedSize;

    /**
     * Uses state 0, a media sequence of -1, and no key.
     */
    public DownloadEntry(String url, int type) {
        this(url, type, 0, null, null, null, -1L);
    }

    public DownloadEntry(String url, int type, int state, String keyMethod,
                         String keyUri, String iv, long mediaSequence) {
        this.url = url;
        this.type = type;
        this.state = state;
        this.keyMethod = keyMethod;
        this.keyUri = keyUri;
        this.iv = iv;
        this.mediaSequence = mediaSequence;
        this.retryCount = 0;
        this.lastUpdate = -1L;
        this.downloadedBytes = 0L;
    }

    // A variant playlist: the second argument is its group (1 video, 2 audio); the type is always 2
    public DownloadEntry(String url, int group, int extra) {
        this(url, 2, 0, null, null, null, -1L);
        this.group = group;
    }
}
