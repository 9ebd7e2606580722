/*
 * Stand-in for ijkplayer's texture media player wrapper (not served): a player that keeps its
 * SurfaceTexture across render view re-creation, only what app.core.MultiHolder uses.
 */
package player;

import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.SurfaceHolder;

public class TextureMediaPlayer implements MediaPlayerApi {
    public SurfaceTexture surfaceTexture;
    /** The render view's surface callback that hands the texture back when it is released. */
    public Object textureHost;
    public Surface surface;

    public void releaseSurfaceTexture() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
        }
    }

    public void applySurface(Surface surface) {
        this.surface = surface;
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
        this.surface = holder == null ? null : holder.getSurface();
    }

    @Override
    public void setSurface(Surface surface) {
        this.surface = surface;
    }
}
