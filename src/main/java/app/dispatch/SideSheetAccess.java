/*
 * Reads a SideSheetBehavior's state and private drag helper once, at construction, and calls its
 * private setStateInternal by name. h is not refreshed after x(state), so seeing the changed state
 * takes a new SideSheetAccess.
 */
package app.dispatch;

import androidx.customview.widget.ViewDragHelper;

import com.google.android.material.sidesheet.SideSheetBehavior;

import drag.DragTracker;

/**
 * The parts of a material SideSheetBehavior that its settle step (DispatchRunnable's last kind)
 * uses: h the sheet's state, i its drag helper (null before layout), x(state) its own state change.
 */
final class SideSheetAccess {
    final SideSheetBehavior<?> behavior;
    final int h;
    final DragTracker i;

    SideSheetAccess(SideSheetBehavior<?> behavior) {
        this.behavior = behavior;
        this.h = behavior.getState();
        ViewDragHelper helper = (ViewDragHelper) app.misc.LibraryAccess.get(behavior, SideSheetBehavior.class, "viewDragHelper");
        // Each construction wraps the helper in a new DragTracker.
        this.i = helper == null ? null : new DragTracker(helper);
    }

    void x(int state) {
        app.misc.LibraryAccess.call(behavior, SideSheetBehavior.class, "setStateInternal", int.class, state);
    }
}
