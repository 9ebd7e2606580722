/*
 * Runnable that sets a drawable on an ImageView when run. ThumbnailLoader posts it to the view so
 * the image is set on the UI thread. Both mode branches make the same call.
 */
package app.files;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

public final class DrawableSetter implements Runnable {
    public final int mode;
    public final ImageView iv;
    public final Drawable d;

    public DrawableSetter(ImageView iv, Drawable d, int mode) {
        this.mode = mode;
        this.iv = iv;
        this.d = d;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                iv.setImageDrawable(d);
                break;
            default:
                iv.setImageDrawable(d);
                break;
        }
    }
}
