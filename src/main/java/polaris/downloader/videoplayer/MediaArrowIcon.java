/*
 * A frame holding an icon with an arrow. setIcon changes the image, and setClicked shows or hides
 * the arrow to mark the item as selected.
 */
package polaris.downloader.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.res2.IdResources;
import app.res2.LayoutResources;

public class MediaArrowIcon extends FrameLayout {
    public final ImageView arrow;
    public final ImageView icon;

    public MediaArrowIcon(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        inflate(context, LayoutResources.mp_arrow_icon, this);

        // These lookups only work after inflate, because both views come from the inflated layout.
        icon = (ImageView) findViewById(IdResources.icon);
        arrow = (ImageView) findViewById(IdResources.arrow);
    }

    public MediaArrowIcon(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);

        inflate(context, LayoutResources.mp_arrow_icon, this);

        icon = (ImageView) findViewById(IdResources.icon);
        arrow = (ImageView) findViewById(IdResources.arrow);
    }

    public void setClicked(boolean z) {
        if (z) {
            arrow.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the arrow's space, so the icon does not move when
            // the state changes.
            arrow.setVisibility(INVISIBLE);
        }
    }

    public void setIcon(int i) {
        icon.setImageResource(i);
    }
}
