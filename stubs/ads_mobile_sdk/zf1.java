/*
 * Stand-in for an internal of the Google Mobile Ads SDK (next-gen; the SDK is not served), under
 * the name the app's code calls: a native ad image (drawable, uri,
 * scale, width, height).
 */
package ads_mobile_sdk;

import android.graphics.drawable.Drawable;
import android.net.Uri;

public final class zf1 {
    public final Drawable a;
    public final Uri b;
    public final double c;
    public final int d;
    public final int e;

    public zf1(Drawable drawable, Uri uri, double scale, int width, int height) {
        a = drawable; b = uri; c = scale; d = width; e = height;
    }
}
