/*
 * Stand-in for zhengsr ViewPagerHelper's ScaleImageView zoom step (not served): posted on the view,
 * it scales the image to the target scale around the tapped point.
 */
package app.zoom;

import com.zhengsr.viewpagerlib.view.ScaleImageView;

public final class ScaleRunnable implements Runnable {
    private final ScaleImageView view;
    private final float targetScale;
    private final float x;
    private final float y;

    public ScaleRunnable(ScaleImageView view, float targetScale, float x, float y) {
        this.view = view;
        this.targetScale = targetScale;
        this.x = x;
        this.y = y;
    }

    @Override
    public void run() {
        float factor = targetScale / ScaleImageView.a(view);
        view.scaleMatrix.postScale(factor, factor, x, y);
        view.setImageMatrix(view.scaleMatrix);
    }
}
