package app.animation;

import android.view.View;

import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Runs when the view animation ends: restores the view's alpha and translation, then releases the
 * holder from the item animator.
 */
public final class AnimationEndCleanup extends ViewPropertyAnimatorListenerAdapter {
    public final ListItemAnimator animator;
    public final DownloadItem holder;
    public final ViewPropertyAnimatorCompat animatorCompat;
    public final View view;

    public AnimationEndCleanup(ListItemAnimator animator, DownloadItem holder, ViewPropertyAnimatorCompat animatorCompat, View view) {
        this.animator = animator;
        this.holder = holder;
        this.animatorCompat = animatorCompat;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.animatorCompat.setListener(null);
        // Reset the animated view before the holder is reported as finished.
        // These are the resting values, so a reused view does not keep the last animated frame.
        this.view.setAlpha(1.0F);
        this.view.setTranslationX(0.0F);
        this.view.setTranslationY(0.0F);
        ListItemAnimator itemAnimator = this.animator;
        // reportRowFinished is called on the holder before it leaves runningAnimations, and
        // reportAllFinishedIfIdle only after that removal.
        itemAnimator.reportRowFinished(this.holder.viewHolder);
        itemAnimator.runningAnimations.remove(this.holder.viewHolder);
        itemAnimator.reportAllFinishedIfIdle();
    }

    @Override
    public final void onAnimationStart(View view) {
        RecyclerView.ViewHolder derivedItem = this.holder.viewHolder;
        this.animator.getClass();
    }
}
