package app.animation;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * The list's item animator: runningAnimations holds the rows whose animation is still running;
 * c(row) reports one row's animation finished, p() reports all finished once none is left.
 */
public class MediaDescriptionUtils extends DefaultItemAnimator {
    public final ArrayList<RecyclerView.ViewHolder> runningAnimations = new ArrayList<>();

    public void c(RecyclerView.ViewHolder holder) {
        dispatchAnimationFinished(holder);
    }

    public void p() {
        if (runningAnimations.isEmpty() && !isRunning()) {
            dispatchAnimationsFinished();
        }
    }
}
