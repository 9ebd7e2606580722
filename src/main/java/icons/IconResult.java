/*
 * Wraps one Bitmap in a result that only the static factory of makes, since the constructor is
 * private; it adds nothing beyond the bitmap.
 */
package icons;

import android.graphics.Bitmap;

/**
 * The outcome of a favicon lookup: the icon found in memory or on disk, or the letter icon made
 * for a page without one. The lookup always ends in a bitmap, so one is always held.
 */
public final class IconResult {
    public final Bitmap bitmap;

    private IconResult(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public static IconResult of(Bitmap bitmap) {
        return new IconResult(bitmap);
    }
}
