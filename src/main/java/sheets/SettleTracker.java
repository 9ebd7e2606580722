/*
 * Gathers a side sheet's settle requests into one posted animation-frame step while pending is
 * set.
 */
package sheets;

import android.view.View;

import app.dispatch.DispatchRunnable;

/**
 * Carries a side sheet's settle to its target state (DispatchRunnable's last kind): settle(state)
 * posts the next step on the sheet's next animation frame, at most one at a time (pending).
 */
public final class SettleTracker {
    public final Object behavior;
    public final View view;
    public int targetState;
    public boolean pending;

    public SettleTracker(Object behavior, View view) {
        this.behavior = behavior;
        this.view = view;
    }

    public void settle(int state) {
        // The target is always overwritten, so when several settles arrive before the frame, the
        // posted step sees only the last state.
        targetState = state;
        if (!pending) {
            view.postOnAnimation(new DispatchRunnable(29, this));
            pending = true;
        }
    }
}
