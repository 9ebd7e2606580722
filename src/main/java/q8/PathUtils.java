/*
 * A null key is rejected before a null value, and each message prints the other half of the entry
 * so the bad pair can be found.
 */
package q8;

/**
 * Entry checks of the immutable map builder (nf.DownloadNotifier type 9).
 */
public final class PathUtils {
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) {
            throw new NullPointerException("null key in entry: null=" + value);
        }
        if (value == null) {
            throw new NullPointerException("null value in entry: " + key + "=null");
        }
    }
}
