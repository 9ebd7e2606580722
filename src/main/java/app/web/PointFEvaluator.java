/*
 * Computes a point on a quadratic Bézier curve for each animation frame. The animator supplies
 * fraction, control and end, while startPoint and current must be set before the animation starts.
 * The same current object is changed and returned every frame, so a caller that keeps a value must
 * copy it.
 */
package app.web;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/**
 * Moves a point along a quadratic curve for the download icon's flight (MessageDispatchHandler,
 * message 103): from startPoint, bent towards the animator's first value, to its last. The result is
 * written into current, which is returned each time.
 */
public final class PointFEvaluator implements TypeEvaluator<PointF> {
    public PointF current;
    public PointF startPoint;

    @Override
    public PointF evaluate(float fraction, PointF control, PointF end) {
        float rest = 1.0f - fraction;
        // Bernstein weights: at fraction 0.5 they are 0.25, 0.5 and 0.25, so start (0,0), control
        // (2,2) and end (4,0) give (2,1).
        current.x = rest * rest * startPoint.x + 2.0f * fraction * rest * control.x + fraction * fraction * end.x;
        current.y = rest * rest * startPoint.y + 2.0f * fraction * rest * control.y + fraction * fraction * end.y;
        return current;
    }
}
