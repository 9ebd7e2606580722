/*
 * Gives the elevation helper what it needs from a card: its shadow drawable, the view itself, and
 * a way to pad for the shadow.
 */
package card;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * What app.crypto.AdHelper.setCardElevation works on: a card view with its shadow background
 * (cardview's own delegate interface is not public).
 */
public interface DownloadDatabase {
    Drawable getBackground();

    View getCardView();

    void setShadowPadding(int left, int top, int right, int bottom);
}
