/*
 * The base class gives plain display through setImageDrawable and setImageBitmap. Subclasses only
 * decide in onBitmapReady whether a loaded bitmap belongs to them.
 */
package polaris.ad.imageloader.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * An image view the image loader fills later: it shows a placeholder until its bitmap arrives,
 * and the loader hands each finished bitmap to onBitmapReady, where the view decides whether the
 * bitmap (by its url) is still the one it waits for.
 */
public abstract class BaseLazyLoadImageView extends ImageView {
    public BaseLazyLoadImageView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Drops the current image.
     */
    public void resetImage() {
        // Null clears the view, leaving no placeholder either.
        setImageDrawable(null);
    }

    /**
     * True when the view took the bitmap loaded for url.
     */
    public abstract boolean onBitmapReady(Bitmap bitmap, String url);

    public void setPlaceholderDrawable(Drawable drawable) {
        // A placeholder is just an ordinary drawable here, so a later displayBitmap replaces it.
        setImageDrawable(drawable);
    }

    public void displayBitmap(Bitmap bitmap, String url) {
        setImageBitmap(bitmap);
    }
}
