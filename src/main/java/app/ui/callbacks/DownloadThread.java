package app.ui.callbacks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import polaris.downloader.extractor.MediaHttp;
import polaris.downloader.extractor.model.ContentHeader;

/**
 * Probes a page download's URL off the main thread, with the page's cookie and referer, and
 * hands itself to callback with the size, type and disposition found in header; a failed probe
 * leaves an empty header (size 0, no type).
 */
public final class DownloadThread extends Thread {
    public String url;
    public String cookie;
    public String referer;
    public Consumer callback;
    /** What the probe found; set before callback is told. */
    public ContentHeader header;

    public DownloadThread() {
        super("DownloadThread");
    }

    @Override
    public void run() {
        // Only cookie and referer values that were set are sent as request headers.
        Map<String, String> headers = new HashMap<>();
        if (this.cookie != null) {
            headers.put("Cookie", this.cookie);
        }
        if (this.referer != null) {
            headers.put("Referer", this.referer);
        }
        ContentHeader header;
        try {
            header = MediaHttp.probe(this.url, headers);
        } catch (IOException | RuntimeException e) {
            header = new ContentHeader();
        }
        try {
            // The header is stored before accept, so the callback reads it from the thread it is
            // handed.
            this.header = header;
            // The callback runs on this worker thread, not the main thread, and anything it throws
            // is only printed.
            this.callback.accept(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
