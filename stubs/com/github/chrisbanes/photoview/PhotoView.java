/*
 * Stand-in for PhotoView 2.x's PhotoView (not served): an ImageView whose matrix the zoom helper
 * app.photo.ImageZoomHelper (the library's attacher, under the name the app's code reads) drives;
 * taps and double taps go through the app's app.media.ui.ZoomTapListener.
 */
package com.github.chrisbanes.photoview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import app.photo.ImageTapListener;
import app.photo.ImageZoomHelper;
import app.photo.OutsideTapListener;

public class PhotoView extends AppCompatImageView {
    private final ImageZoomHelper attacher;

    /**
     * This is the only constructor here; the real PhotoView also has one-argument and
     * three-argument constructors, so building it from code needs an AttributeSet.
     */
    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
        attacher = new ImageZoomHelper(this);
    }

    public void setOnPhotoTapListener(ImageTapListener listener) {
        attacher.photoTapListener = listener;
    }

    public void setOnOutsidePhotoTapListener(OutsideTapListener listener) {
        attacher.outsideTapListener = listener;
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        attacher.clickListener = listener;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener listener) {
        attacher.longClickListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        attacher.checkMatrix();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return attacher.onTouch(event) || super.onTouchEvent(event);
    }
}
