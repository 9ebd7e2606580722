/*
 * One Random shared across the download code, plus a lazy setup of DownloadManager2's context.
 */
package polaris.downloader.download;

import android.content.Context;

import java.util.Random;

/**
 * The download code's shared random numbers (backoff spread, Retry-After jitter), and the check
 * that the download manager is up before a notification click is handled.
 */
public final class RandomSource {
    /**
     * Seeded once from System.nanoTime when the class loads, and shared by every caller.
     */
    public static final Random random = new Random(System.nanoTime());

    private RandomSource() {
    }

    public static void ensureInitialized(Context context) {
        DownloadManager2 manager = DownloadManager2.getInstance();
        if (manager.context == null) {
            // Only the application context is kept, and only when none is set yet, so a later call
            // never replaces it.
            manager.context = context.getApplicationContext();
        }
    }
}
