package polaris.downloader.download;

public final class DownloadEntry {

    public final String url;
    public final long contentLength;
    public final String userAgent;
    public final String cookies;
    public final String fileName;
    public final int type;
    public int state;
    public long lastUpdate;
    public long downloadedBytes;
    public int retryCount;

    /**
     * Uses state 0, an unknown content length of -1, and no cookies, user agent or file name.
     */
    public DownloadEntry(String url, int type) {
        this(url, type, 0, null, null, null, -1L);
    }

    public DownloadEntry(String url, int type, int state, String cookies,
                         String userAgent, String fileName, long contentLength) {
        this.url = url;
        this.type = type;
        this.state = state;
        this.cookies = cookies;
        this.userAgent = userAgent;
        this.fileName = fileName;
        this.contentLength = contentLength;
        this.retryCount = 0;
        this.lastUpdate = -1L;
        this.downloadedBytes = 0L;
    }

    // The second argument becomes the state; the type is always 2
    public DownloadEntry(String url, int state, int extra) {
        this(url, 2, state, null, null, null, -1L);
    }
}
