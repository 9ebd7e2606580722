/*
 * Stand-in for ijkplayer's video size listener (not served), for app.core.MultiHolder.
 */
package player;

public interface PlayerSizeListener {
    void onSizeChanged(MediaPlayerApi player, int width, int height);
}
