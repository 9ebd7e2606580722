/*
 * Base class for the home page's RelativeLayout. Subclasses must accept a SpeedDialStore and a
 * flag that blocks grid dragging. The listener setter does nothing and both container getters
 * return null unless a subclass overrides them.
 */
package polaris.downloader.home;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import listeners.DataLoadedListener;

import speeddial.SpeedDialStore;

public abstract class HomeViewBase extends RelativeLayout {
    public HomeViewBase(Context context, AttributeSet attributes) {
        super(context, attributes);
    }

    public HomeViewBase(Context context, AttributeSet attributes, int defaultStyle) {
        super(context, attributes, defaultStyle);
    }

    public void setDataLoadedListener(DataLoadedListener dataLoadedListener) {}

    public ViewGroup getContainer() {
        return null;
    }

    public ViewGroup getInfoBarContainer() {
        return null;
    }

    public abstract void setData(SpeedDialStore speedDialStore);

    public abstract void setDragGridViewBlocked(boolean blocked);
}
