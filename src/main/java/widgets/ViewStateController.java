/*
 * Wraps a single view. refresh(true) only recomputes the drawable state, so state-list drawables
 * can animate their transition, while refresh(false) also jumps them to the new state.
 */
package widgets;

import android.view.View;

/**
 * Refreshes a view's drawable state (DispatchRunnable kind 24); without animation the drawables
 * jump straight to the new state.
 */
public final class ViewStateController {
    public final View view;

    public ViewStateController(View view) {
        this.view = view;
    }

    public void refresh(boolean animate) {
        view.refreshDrawableState();
        if (!animate) {
            view.jumpDrawablesToCurrentState();
        }
    }
}
