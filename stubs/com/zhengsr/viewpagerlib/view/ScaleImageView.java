/*
 * Stand-in for zhengsr ViewPagerHelper's ScaleImageView (not served), with the members the app's
 * double-tap handler (app.media.ui.VideoGestureListener, mode 2) reads: m whether double-tap zoom
 * is on, g the fitted scale, h the zoomed scale, a(view) the current scale.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ScaleImageView extends AppCompatImageView {
    public boolean m = true;
    public float g = 1.0f;
    public float h = 2.0f;
    public final Matrix scaleMatrix = new Matrix();

    public ScaleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    public static float a(ScaleImageView view) {
        float[] values = new float[9];
        view.scaleMatrix.getValues(values);
        return values[Matrix.MSCALE_X];
    }
}
