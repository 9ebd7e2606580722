/*
 * Image view that shows a default resource or a transparent placeholder when reset, displays
 * bitmaps delivered with a non-null key, and clips its drawing to a rounded rectangle. onLayout
 * stores the laid-out width and height in fields that onDraw reads to build the clip path.
 */
package polaris.ad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;

import nf.ImageLoadHandler;

import processing.BitmapProcessor;

public class BasicLazyLoadImageView extends BaseLazyLoadImageView {
    /**
     * Zero means no default resource, so resetImage shows a transparent ColorDrawable instead of
     * calling setImageResource.
     */
    public int defaultResource;
    public float viewHeight;
    public float viewWidth;

    public void setIProcessBitmap(BitmapProcessor iProcessBitmap) {
    }

    public BasicLazyLoadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.defaultResource = 0;
    }

    @Override
    public final void resetImage() {
        ImageLoadHandler.getInstance().viewsByUrl.remove(null);
        if (!TextUtils.isEmpty(null)) {
            super.resetImage();
            throw null;
        }
        int i = this.defaultResource;
        if (i == 0) {
            this.setPlaceholderDrawable(new ColorDrawable(0));
        } else {
            this.setImageResource(i);
        }
    }

    @Override
    public final boolean onBitmapReady(Bitmap bitmap, String str) {
        // A null key returns false and shows nothing; otherwise the bitmap goes to displayBitmap
        // with its key and true is returned.
        if (str == null) {
            return false;
        }
        displayBitmap(bitmap, str);
        return true;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Sizes come from the last onLayout; before that both are 0, which fails the size check,
        // so drawing is not clipped.
        float viewWidth = this.viewWidth;
        // Clip the view to a rounded rectangle with 12px corners
        if (viewWidth >= 12.0f && this.viewHeight > 12.0f) {
            // Each corner is a quadratic curve whose control point is the true corner: for a
            // 100x50 view the top edge runs from (12,0) to (88,0), then bends through (100,0) to
            // (100,12).
            Path path = new Path();
            path.moveTo(12.0f, 0.0f);
            path.lineTo(this.viewWidth - 12.0f, 0.0f);
            float f = this.viewWidth;
            path.quadTo(f, 0.0f, f, 12.0f);
            path.lineTo(this.viewWidth, this.viewHeight - 12.0f);
            float f2 = this.viewWidth;
            float f3 = this.viewHeight;
            path.quadTo(f2, f3, f2 - 12.0f, f3);
            path.lineTo(12.0f, this.viewHeight);
            float f4 = this.viewHeight;
            path.quadTo(0.0f, f4, 0.0f, f4 - 12.0f);
            path.lineTo(0.0f, 12.0f);
            path.quadTo(0.0f, 0.0f, 12.0f, 0.0f);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Read after super.onLayout so the next onDraw sees the new bounds.
        this.viewWidth = (float) getWidth();
        this.viewHeight = (float) getHeight();
    }

    public void setDefaultResource(int i) {
        this.defaultResource = i;
    }
}
