/*
 * Describes a card background drawable whose shadow and corner fields are public and mutable, so
 * callers change them directly and then call updateBounds to lay the shadow out again.
 */
package shape;

import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * A card's rounded background with a shadow, as app.crypto.AdHelper.setCardElevation reads and
 * sets it (cardview's own drawable is not public): the shadow size, whether the shadow is inset
 * for padding and for the corner radius, and the corner radius. updateBounds lays the shadow out
 * again (null: the current bounds).
 */
public abstract class RoundedBackground extends Drawable {
    public float shadowSize;
    public boolean insetForPadding;
    public boolean insetForRadius;
    public float cornerRadius;

    public abstract void updateBounds(Rect bounds);
}
