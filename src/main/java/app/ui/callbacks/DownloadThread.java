package app.ui.callbacks;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.functions.Consumer;
import polaris.downloader.extractor.MediaHttp;
import polaris.downloader.extractor.model.ContentHeader;

/**
 * Probes a page download's URL off the main thread, with the page's cookie and referer, and
 * hands the size, type and disposition found to callback; a failed probe hands over an empty
 * header (size 0, no type).
 */
public final class DownloadThread extends Thread {
    public String url;
    public String cookie;
    public String referer;
    public Consumer callback;

    public DownloadThread() {
        super("DownloadThread");
    }

    @Override
    public void run() {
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
            this.callback.accept(header);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
