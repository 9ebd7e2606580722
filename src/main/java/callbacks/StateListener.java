/*
 * Callback for a download's multi-thread state, keyed by its task id.
 */
package callbacks;

/**
 * Told when a download's multi-thread state (continuing_state) changes.
 */
public interface StateListener {
    void onStatusChanged(int state, long taskId);
}
