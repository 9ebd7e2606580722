/*
 * Extends the default item animator with its own list of running row animations and two ways to
 * report to RecyclerView that animations have finished.
 */
package app.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list's item animator: runningAnimations holds the rows whose animation is still running;
 * reportRowFinished(row) reports one row's animation finished, reportAllFinishedIfIdle() reports
 * all finished once none is left.
 */
public class ListItemAnimator extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    public void reportRowFinished(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void reportAllFinishedIfIdle() {
        // The all-finished callback goes out only when both are idle: the rows tracked here and
        // the default animator's own queues checked by isRunning.
        if (runningAnimations.isEmpty() && !isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
