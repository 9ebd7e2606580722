/*
 * Stand-in for ijkplayer's media player interface (not served), only the output setters
 * app.core.MultiHolder (render surface kinds) calls.
 */
package player;

import android.view.Surface;
import android.view.SurfaceHolder;

public interface MediaPlayerApi {
    void setDisplay(SurfaceHolder holder);

    void setSurface(Surface surface);
}
