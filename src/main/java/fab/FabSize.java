/*
 * The extended button queries an implementation for one of its sizes and uses the values to pad
 * and size itself.
 */
package fab;

import android.view.ViewGroup;

/**
 * One size of an extended floating action button (app.core.MultiHolder): the padding at each end,
 * the height and width it takes, and the layout params that give it that size.
 */
public interface FabSize {
    int getOffsetX();

    int getOffsetY();

    int getHeight();

    int getAvailableWidth();

    ViewGroup.LayoutParams createLayoutParams();
}
