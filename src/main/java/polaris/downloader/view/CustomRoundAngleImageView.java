/*
 * An image view that clips its drawing to a rectangle with curved 12-pixel corners, using sizes
 * cached in onLayout. A 100x50 view gets straight edges from x=12 to 88 and from y=12 to 38, with
 * quadratic curves through each corner. A view smaller than the guard draws without clipping.
 */
package polaris.downloader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class CustomRoundAngleImageView extends AppCompatImageView {

    public float viewWidth, viewHeight;

    public CustomRoundAngleImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRoundAngleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Cached here because onDraw reads these fields; before the first layout they are 0, which
        // fails the guard.
        viewWidth = getWidth();
        viewHeight = getHeight();
    }

    @Override public final void onDraw(Canvas canvas) {
        // The width test allows exactly 12 but the height test does not; in pixels, not dp.
        if (viewWidth >= 12 && viewHeight > 12) {
            // The path is rebuilt on every draw, so size changes take effect on the next frame.
            Path path = new Path();
            path.moveTo(12, 0);
            path.lineTo(viewWidth - 12, 0);
            path.quadTo(viewWidth, 0, viewWidth, 12);
            path.lineTo(viewWidth, viewHeight - 12);
            path.quadTo(viewWidth, viewHeight, viewWidth - 12, viewHeight);
            path.lineTo(12, viewHeight);
            path.quadTo(0, viewHeight, 0, viewHeight - 12);
            path.lineTo(0, 12);
            path.quadTo(0, 0, 12, 0);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
