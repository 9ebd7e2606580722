/*
 * A constants-only class that cannot be instantiated.
 */
package utils;

/** File helpers' shared name: the log tag the file code reads. */
public final class FileUtils {
    public static final String TAG = "FileUtils";

    private FileUtils() {
    }
}
