/*
 * Has one method, so a lambda can serve as the video view's error callback.
 */
package player.listener;

/**
 * Playback error callback of the video view: what and extra are the MediaPlayer error codes.
 * Returning true means the error was handled.
 */
public interface OnErrorListener {
    boolean onError(int what, int extra);
}
