/*
 * Copies three private fields of a SphericalGLSurfaceView by name at construction. a is the view's
 * own list object, so changes to it reach the view at once. g and h are plain copies that the
 * caller may replace, and the view sees the new values only after writeBack().
 */
package app.dispatch;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.google.android.exoplayer2.video.spherical.SphericalGLSurfaceView;

import java.util.List;

/**
 * The fields of an exoplayer SphericalGLSurfaceView that its detach step (DispatchRunnable kind 1)
 * works on: a the video surface listeners, g the surface texture, h the surface. writeBack() stores
 * g and h into the view again.
 */
final class SphericalViewAccess {
    final SphericalGLSurfaceView view;
    final List<?> a;
    SurfaceTexture g;
    Surface h;

    SphericalViewAccess(SphericalGLSurfaceView view) {
        this.view = view;
        this.a = (List<?>) app.misc.LibraryAccess.get(view, SphericalGLSurfaceView.class, "videoSurfaceListeners");
        this.g = (SurfaceTexture) app.misc.LibraryAccess.get(view, SphericalGLSurfaceView.class, "surfaceTexture");
        this.h = (Surface) app.misc.LibraryAccess.get(view, SphericalGLSurfaceView.class, "surface");
    }

    void writeBack() {
        // Both fields are written, even if only one of them changed.
        app.misc.LibraryAccess.set(view, SphericalGLSurfaceView.class, "surfaceTexture", g);
        app.misc.LibraryAccess.set(view, SphericalGLSurfaceView.class, "surface", h);
    }
}
