/*
 * Stand-in for PhotoView 2.x's attacher (not served), under the name and with the members the
 * app's tap and gesture handlers (app.media.ui.ZoomTapListener and VideoGestureListener, mode 1)
 * read: the scale steps, the listeners, the view, the display rectangle and the draw matrix.
 * The image is fitted to the view; double taps step the scale through min, mid and max.
 */
package app.photo;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.media.ui.VideoGestureListener;
import app.media.ui.ZoomTapListener;

public final class ImageZoomHelper {
    public final ImageView imageView;
    public float minScale = 1.0f;
    public float midScale = 1.75f;
    public float maxScale = 3.0f;
    public View.OnClickListener clickListener;
    public View.OnLongClickListener longClickListener;
    public ImageTapListener photoTapListener;
    public OutsideTapListener outsideTapListener;
    /**
     * Never updated, so it stays empty; PhotoView's display rectangle is the drawable's bounds
     * mapped through the draw matrix.
     */
    public final RectF displayRect = new RectF();
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final float[] values = new float[9];
    private final GestureDetector gestureDetector;

    public ImageZoomHelper(ImageView imageView) {
        this.imageView = imageView;
        gestureDetector = new GestureDetector(imageView.getContext(), new VideoGestureListener(1, this));
        gestureDetector.setOnDoubleTapListener(new ZoomTapListener(1, this));
    }

    /**
     * Only taps and double taps reach the detector here; PhotoView's attacher also drags,
     * pinch-zooms and flings the image from its touch handler.
     */
    public boolean onTouch(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public float getScale() {
        suppMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }

    /**
     * The animate flag is ignored and the scale applies at once, whereas PhotoView animates the
     * change when it is true.
     */
    public void setScale(float scale, float focalX, float focalY, boolean animate) {
        if (scale < minScale || scale > maxScale) {
            throw new IllegalArgumentException("Scale must be within the range of minScale and maxScale");
        }
        float factor = scale / getScale();
        suppMatrix.postScale(factor, factor, focalX, focalY);
        checkMatrix();
    }

    public Matrix getDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        return drawMatrix;
    }

    /** Fits the drawable into the view and applies the current zoom to the view. */
    public void checkMatrix() {
        Drawable drawable = imageView.getDrawable();
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        // PhotoView's checkMatrix also clamps the translation so the image stays within, or
        // centred in, the view; this one does not.
        baseMatrix.reset();
        if (drawable != null && width > 0 && height > 0 && drawable.getIntrinsicWidth() > 0
                && drawable.getIntrinsicHeight() > 0) {
            baseMatrix.setRectToRect(new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight()),
                    new RectF(0, 0, width, height), Matrix.ScaleToFit.CENTER);
        }
        imageView.setImageMatrix(getDrawMatrix());
    }
}
