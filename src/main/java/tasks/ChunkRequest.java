/*
 * Function from a failure to a replacement value, which may throw any Exception.
 */
package tasks;

/** The fallback of a catching step: the value to give when the input failed (app.ui.UiUtils). */
public interface ChunkRequest {
    Object apply(Throwable failure) throws Exception;
}
