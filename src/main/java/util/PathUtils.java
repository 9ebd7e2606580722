/*
 * Thin wrapper over Trace.beginSection.
 */
package util;

import android.os.Trace;

/** Opens a named trace section; the caller closes it with Trace.endSection(). */
public final class PathUtils {
    private PathUtils() {
    }

    public static void beginSection(String sectionName) {
        // Each call must be matched by one Trace.endSection on the same thread.
        Trace.beginSection(sectionName);
    }
}
