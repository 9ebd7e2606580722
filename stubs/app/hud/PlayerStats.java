/*
 * Stand-in for ijkplayer's statistics overlay holder (not served), only what
 * app.flow.MessageDispatchHandler (kind 6) reads: the player shown, the load and seek costs, the
 * rows (key -> value text) and the handler that ticks the refresh (message 1).
 */
package app.hud;

import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import java.util.Locale;

public class PlayerStats {
    public Object player;
    public long loadCost;
    public long seekCost;
    /**
     * This handler handles no message, so a refresh tick does nothing; ijkplayer's overlay handler
     * updates the rows and sends the tick again.
     */
    public Handler handler = new Handler(Looper.getMainLooper());
    public final SparseArray<String> rows = new SparseArray<>();

    public void setRowValue(int key, String value) {
        rows.put(key, value);
    }

    /** Bytes in decimal units: "512 B", "2.0 KB", "1.50 MB". */
    public static String statFormatBytes(long bytes) {
        if (bytes >= 100_000L) {
            return String.format(Locale.US, "%.2f MB", bytes / 1000f / 1000f);
        } else if (bytes >= 100L) {
            return String.format(Locale.US, "%.1f KB", bytes / 1000f);
        }
        return bytes + " B";
    }

    /** Milliseconds as seconds past one second: "850 msec", "2.50 sec". */
    public static String statFormatTime(long millis) {
        if (millis >= 1000L) {
            return String.format(Locale.US, "%.2f sec", millis / 1000f);
        }
        return millis + " msec";
    }
}
