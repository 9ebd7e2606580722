/*
 * Stand-in for Firebase Crashlytics' stack trace trimming strategy (Crashlytics is not served),
 * under the name the app's code calls.
 */
package stacktrace;

public interface StackTraceTrimmer {
    StackTraceElement[] trimStackTrace(StackTraceElement[] elements);
}
