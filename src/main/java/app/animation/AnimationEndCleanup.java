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
    public final MediaDescriptionUtils animator;
    public final DownloadItem holder;
    public final ViewPropertyAnimatorCompat animatorCompat;
    public final View view;

    public AnimationEndCleanup(MediaDescriptionUtils dirItem, DownloadItem holder, ViewPropertyAnimatorCompat animatorCompat, View view) {
        this.animator = dirItem;
        this.holder = holder;
        this.animatorCompat = animatorCompat;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.animatorCompat.setListener(null);
        // Reset the animated view before the holder is reported as finished.
        View animatedView = this.view;
        // These are the resting values, so a reused view does not keep the last animated frame.
        animatedView.setAlpha(1.0F);
        animatedView = this.view;
        animatedView.setTranslationX(0.0F);
        animatedView = this.view;
        animatedView.setTranslationY(0.0F);
        MediaDescriptionUtils itemAnimator = this.animator;
        DownloadItem info = this.holder;
        RecyclerView.ViewHolder derivedItem = this.holder.viewHolder;
        // c is called on the holder before it leaves runningAnimations, and p is called only after
        // that removal.
        itemAnimator.c(derivedItem);
        itemAnimator.runningAnimations.remove(info.viewHolder);
        itemAnimator.p();
    }

    @Override
    public final void onAnimationStart(View view) {
        RecyclerView.ViewHolder derivedItem = this.holder.viewHolder;
        this.animator.getClass();
    }
}
