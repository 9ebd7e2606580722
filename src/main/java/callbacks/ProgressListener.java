/*
 * Progress callback for downloads, keyed by task id so one listener can follow many.
 */
package callbacks;

/**
 * Told of a running download's progress: bytes written, boost bytes, total (-1 unknown), and the
 * two speeds in bytes per second.
 */
public interface ProgressListener {
    void onProgress(long taskId, long currentBytes, long boostBytes, long totalBytes, long boostSpeed, long speed);
}
