/*
 * Starts an Android trace section after trimming names that exceed the length limit.
 */
package tracing;

import android.os.Trace;

import app.crypto.RegexBuilder;

public abstract class TraceSection implements AutoCloseable {
    public static void beginSection(String sectionName) {
        // Trace section names are limited to 127 characters
        if (sectionName.length() > 127) {
            // A 200-character name becomes its first 124 characters plus "...", which is exactly
            // 127 characters.
            sectionName = RegexBuilder.appendSuffix(sectionName.substring(0, 124), "...");
        }
        Trace.beginSection(sectionName);
    }
}
