/*
 * Stand-in for ijkplayer's TextureView render view (not served), for app.core.MultiHolder: its
 * surface callback records whether the view still owns the SurfaceTexture.
 */
package polaris.player.videoplayer.widget.media;

import android.content.Context;
import android.view.TextureView;

import render.RenderView;

public class TextureRenderView extends TextureView implements RenderView {
    public final SurfaceCallback surfaceCallback = new SurfaceCallback();

    public TextureRenderView(Context context) {
        super(context);
    }

    public static final class SurfaceCallback {
        public boolean ownsSurfaceTexture = true;
    }
}
