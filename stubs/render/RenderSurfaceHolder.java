/*
 * Stand-in for ijkplayer's render surface holder interface (not served), for app.core.MultiHolder.
 */
package render;

import player.MediaPlayerApi;

public interface RenderSurfaceHolder {
    RenderView getRenderView();

    void attachPlayer(MediaPlayerApi player);
}
