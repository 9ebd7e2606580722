/*
 * Consumes a value according to kind, and only kind 0 is handled.
 */
package app.browser.tasks;

import android.graphics.Bitmap;

import io.reactivex.functions.Consumer;

/**
 * Kind 0: shows a loaded site icon as the logo of a "from history" row of the add-speed-dial
 * screen; a null icon leaves the logo as it is.
 */
public final class BindConsumer implements Consumer {
    public final int kind;
    public final Object target;

    public BindConsumer(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void accept(Object value) {
        // Any other kind throws at its first value instead of dropping it.
        switch (kind) {
            case 0: {
                // For kind 0, target must be a DialViewHolder and the value a Bitmap or null, or
                // the casts throw.
                Bitmap bitmap = (Bitmap) value;
                if (bitmap != null) {
                    ((DialViewHolder) target).logo.setImageBitmap(bitmap);
                }
                return;
            }
            default:
                throw new IllegalStateException("BindConsumer kind " + kind);
        }
    }
}
