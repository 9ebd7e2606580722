/*
 * Finds a tracing method by reflection once, when the class loads.
 */
package tracing;

import android.os.Trace;

import java.lang.reflect.Method;

/** Trace.isTagEnabled(long), looked up once; null where the platform has no such method. */
public final class TraceHelper {
    public static final Method traceMethod = find();

    private TraceHelper() {
    }

    private static Method find() {
        try {
            // Any failure, such as NoSuchMethodException or SecurityException, leaves the field
            // null, so callers must check it before invoking.
            return Trace.class.getMethod("isTagEnabled", long.class);
        } catch (Exception e) {
            return null;
        }
    }
}
