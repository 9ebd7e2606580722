/*
 * Handles single and double taps for two targets chosen by mode: 0 is a MediaVideoPlayer, any
 * other value an ImageZoomHelper. For the player, a confirmed single tap toggles the controllers
 * and double taps are left unhandled. For the zoom helper, a double tap steps the scale around the
 * tap point. A single tap goes to its click listener and is then tested against the image's
 * on-screen bounds to pick the tap or outside-tap listener. onDoubleTapEvent reports false in
 * every mode.
 */
package app.media.ui;

import app.gallery.OutsideTapWrapper;
import app.browser.tasks.TaggedWrapper;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import app.dialogs.PhotoViewDialog;
import app.dialogs.ImagePagerAdapter;
import app.photo.ImageTapListener;
import app.photo.ImageZoomHelper;
import app.photo.OutsideTapListener;

import polaris.downloader.videoplayer.MediaVideoPlayer;

public final class ZoomTapListener implements GestureDetector.OnDoubleTapListener {
    public final Object target;
    public final int mode;

    public ZoomTapListener(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }

    public final boolean onDoubleTap(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                ImageZoomHelper zoomHelper = (ImageZoomHelper) this.target;
                try {
                    // With min 1, mid 2 and max 3, scales 1.5, 2.5 and 3 go to 2, 3 and 1 in turn.
                    float scale = zoomHelper.getScale();
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    // Double tap steps up to the mid scale, then the max scale, then back to the min scale.
                    if (scale < zoomHelper.midScale) {
                        zoomHelper.setScale(zoomHelper.midScale, x, y, true);
                    } else {
                        if (scale >= zoomHelper.midScale) {
                            if (scale < zoomHelper.maxScale) {
                                zoomHelper.setScale(zoomHelper.maxScale, x, y, true);
                                return true;
                            }
                        }
                        zoomHelper.setScale(zoomHelper.minScale, x, y, true);
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                }
                // An ArrayIndexOutOfBoundsException thrown inside the scaling calls is ignored,
                // and the double tap still counts as handled.
                return true;
        }
    }

    public final boolean onDoubleTapEvent(MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return false;
            default:
                return false;
        }
    }

    public final boolean onSingleTapConfirmed(MotionEvent motionEvent) {
        ImageZoomHelper zoomHelper;
        RectF rectF;
        switch (this.mode) {
            case 0:
                MediaVideoPlayer mediaVideoPlayer = (MediaVideoPlayer) this.target;
                if (mediaVideoPlayer.controllersHidden) {
                    mediaVideoPlayer.showControllersAndSchedule();
                } else {
                    mediaVideoPlayer.hideControllers();
                }
                // The toggle is followed by false, so the tap is reported as unhandled.
                return false;
            default:
                zoomHelper = (ImageZoomHelper) this.target;
                View.OnClickListener onClickListener = zoomHelper.clickListener;
                if (onClickListener != null) {
                    // The click listener runs first, whether or not the tap lands on the image.
                    onClickListener.onClick(zoomHelper.imageView);
                }
                // displayRect is reused: the drawable's intrinsic bounds are mapped through the
                // current draw matrix to give where the image sits on screen. Without a drawable
                // there is no rect, and the tap reports false.
                zoomHelper.checkMatrix();
                Matrix drawMatrix = zoomHelper.getDrawMatrix();
                Drawable drawable = zoomHelper.imageView.getDrawable();
                if (drawable == null) {
                    rectF = null;
                } else {
                    rectF = zoomHelper.displayRect;
                    rectF.set(0.0f, 0.0f, (float) drawable.getIntrinsicWidth(), (float) drawable.getIntrinsicHeight());
                    drawMatrix.mapRect(rectF);
                }
                if (rectF != null) {
                    // A tap inside the image returns true; a tap outside falls through to the
                    // outside-tap listener and returns false.
                    if (rectF.contains(motionEvent.getX(), motionEvent.getY())) {
                        rectF.width();
                        rectF.height();
                        ImageTapListener tapListener = zoomHelper.photoTapListener;

                        if (tapListener != null) {
                            // The tap listener must be a TaggedWrapper whose target is an
                            // ImagePagerAdapter, and the outside-tap listener an OutsideTapWrapper
                            // with the same kind of target; any other implementation fails at
                            // these casts.
                            ImagePagerAdapter adapter = (ImagePagerAdapter) ((TaggedWrapper) tapListener).target;

                            if (adapter.photoHandler != null) {
                                int flag = PhotoViewDialog.DEFAULT_INDEX;
                            }
                        }
                        return true;
                    }
                    OutsideTapListener outsideListener = zoomHelper.outsideTapListener;

                    if (outsideListener != null) {
                        ImagePagerAdapter adapter = (ImagePagerAdapter) ((OutsideTapWrapper) outsideListener).target;

                        if (adapter.photoHandler != null) {
                            int flag = PhotoViewDialog.DEFAULT_INDEX;
                        }
                    }
                }
                return false;
        }
    }
}
