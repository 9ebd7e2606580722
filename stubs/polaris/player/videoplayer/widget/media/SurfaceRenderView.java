/*
 * Stand-in for ijkplayer's SurfaceView render view (not served), for app.core.MultiHolder.
 */
package polaris.player.videoplayer.widget.media;

import android.content.Context;
import android.view.SurfaceView;

import render.RenderView;

public class SurfaceRenderView extends SurfaceView implements RenderView {
    public SurfaceRenderView(Context context) {
        super(context);
    }
}
