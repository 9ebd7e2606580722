package app.animation;

import android.view.View;

import androidx.recyclerview.widget.s1;

import java.util.WeakHashMap;

import viewanimation.ViewAnimationListener;

import w0.u0_2;
import w0.x0_2;

/**
 * Runs when the view animation ends: restores the view's alpha and translation, then releases the
 * holder from the item animator.
 */
public final class AnimationEndCleanup extends ViewAnimationListener {
    public final MediaDescriptionUtils animator;
    public final DownloadItem holder;
    public final x0_2 animatorCompat;
    public final View view;

    public AnimationEndCleanup(MediaDescriptionUtils dirItem, DownloadItem holder, x0_2 animatorCompat, View view) {
        this.animator = dirItem;
        this.holder = holder;
        this.animatorCompat = animatorCompat;
        this.view = view;
    }

    @Override
    public final void onAnimationEnd(View view) {
        this.animatorCompat.e(null);
        WeakHashMap viewMap = u0_2.a;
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
        s1 derivedItem = this.holder.viewHolder;
        // c is called on the holder before it leaves runningAnimations, and p is called only after
        // that removal.
        itemAnimator.c(derivedItem);
        itemAnimator.runningAnimations.remove(info.viewHolder);
        itemAnimator.p();
    }

    @Override
    public final void onAnimationStart(View view) {
        s1 derivedItem = this.holder.viewHolder;
        this.animator.getClass();
    }
}
