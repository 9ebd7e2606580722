/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a native ad's image.
 */
package app.crypto;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public class NativeImage {
    public Drawable drawable;
    public Uri uri;
    public double scale = 1.0;
    public int width;
    public int height;

    public Drawable getDrawable() { return drawable; }
    public Uri getUri() { return uri; }
    public double getScale() { return scale; }
    public int getWidth() { return width; }
    public int getHeight() { return height; }
}
