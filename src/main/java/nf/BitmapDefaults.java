/*
 * Exposes one integer constant, DEFAULT, which its static initializer sets to zero.
 */
package nf;

import android.graphics.Paint;

public abstract class BitmapDefaults
{
    public static final int DEFAULT;
    static {
        Paint p = new Paint();
        DEFAULT = 0;
        p.setFilterBitmap(false);
    }
}
