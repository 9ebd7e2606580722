package app.web;

import android.os.Handler;
import android.os.Looper;

/**
 * Scans the page of one tab for media sources, again and again while the page stays. Each scan
 * runs as TaskRunnable kind 0; a new page raises generation, so results of an older scan are
 * dropped by the callbacks.
 */
public final class MediaSniffer {
    /** Time between two page scans. */
    public static final long SCAN_INTERVAL_MS = 2000L;

    public final BrowserTab tab;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public int generation;
    public boolean destroyed;
    public String currentUrl;
    public boolean scanScheduled;

    public MediaSniffer(BrowserTab tab) {
        this.tab = tab;
    }

    /**
     * Queues the next page scan, unless one is already queued or the sniffer is destroyed.
     */
    public final void scheduleNextScan() {
        if (destroyed || scanScheduled) {
            return;
        }
        scanScheduled = true;
        handler.postDelayed(new TaskRunnable(0, this), SCAN_INTERVAL_MS);
    }
}
