/*
 * A thin wrapper over ViewDragHelper. Passing true to continueSettling defers the helper's state
 * callbacks instead of calling them inside the step.
 */
package drag;

import androidx.customview.widget.ViewDragHelper;

/** A sheet's drag helper; isBusy() moves a running settle one step and says whether it goes on. */
public final class DragTracker {
    public final ViewDragHelper helper;

    public DragTracker(ViewDragHelper helper) {
        this.helper = helper;
    }

    public boolean isBusy() {
        return helper.continueSettling(true);
    }
}
