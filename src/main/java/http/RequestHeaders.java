/*
 * Copies the header pairs stored on a download task onto an HttpURLConnection; the pairs are kept
 * in the task's listeners list.
 */
package http;

import android.util.Pair;

import java.net.HttpURLConnection;

import polaris.downloader.download.NotificationIcon;

/**
 * Puts a download's stored request headers (with its Cookie and Referer, see
 * DownloadDatabase.readRequestHeaders) on a connection.
 */
public final class RequestHeaders {
    private RequestHeaders() {
    }

    public static void apply(HttpURLConnection connection, NotificationIcon task) {
        // Locked on the list so it can't change while it is walked.
        synchronized (task.listeners) {
            for (Object item : task.listeners) {
                Pair header = (Pair) item;
                // Pairs with a null name or value are skipped; addRequestProperty adds rather than
                // replaces, so a name stored twice is sent twice.
                if (header.first != null && header.second != null) {
                    connection.addRequestProperty((String) header.first, (String) header.second);
                }
            }
        }
    }
}
