/*
 * Builds the animations of the speed-dial grid as ready-made objects and starts none of them, so
 * callers start, combine or cancel them. The translate and scale helpers return property animators
 * that change a view's translation and scale values. The wobble is a view Animation that repeats
 * until it is cleared.
 */
package anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;

/**
 * Animations of the speed-dial grid: cells sliding into their new slot, cells scaling in and out,
 * the edit mask sliding in and out, and the edit-mode wobble.
 */
public final class AnimatorCompat {
    /**
     * Only static helpers live here, so no instance is ever made.
     */
    private AnimatorCompat() {
    }

    /** Slides view from the given offset back to its laid-out place. */
    public static Animator translateAnimator(View view, float fromX, float fromY) {
        // No duration is set, so the ObjectAnimator default applies. Both axes end at 0, the
        // laid-out place: with fromX 120 the view starts 120 px to the right and slides back.
        return ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.TRANSLATION_X, fromX, 0f),
                PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, fromY, 0f));
    }

    /** Scales view from one size to another (1 is its own size), telling listener. */
    public static Animator scaleAnimator(View view, Animator.AnimatorListener listener, float from, float to) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view,
                PropertyValuesHolder.ofFloat(View.SCALE_X, from, to),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, from, to));
        // The 200 ms applies to both axes because one animator drives them.
        animator.setDuration(200L);
        if (listener != null) {
            animator.addListener(listener);
        }
        return animator;
    }

    /** Moves top and bottom vertically, each from one offset to another, together. */
    public static AnimatorSet createTranslateAnimator(View top, View bottom, float topFrom, float topTo,
                                                      float bottomFrom, float bottomTo) {
        AnimatorSet set = new AnimatorSet();
        // playTogether starts both moves at once, and the set's 300 ms duration overrides each
        // child's duration.
        set.playTogether(ObjectAnimator.ofFloat(top, View.TRANSLATION_Y, topFrom, topTo),
                ObjectAnimator.ofFloat(bottom, View.TRANSLATION_Y, bottomFrom, bottomTo));
        set.setDuration(300L);
        return set;
    }

    /** The edit-mode wobble: a small rotation back and forth about the centre, repeated. */
    public static RotateAnimation createItemAnimation() {
        // The pivots are 0.5 of the view's own size, so it tilts about its centre between -2 and 2
        // degrees.
        RotateAnimation animation = new RotateAnimation(-2f, 2f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(120L);
        animation.setRepeatCount(Animation.INFINITE);
        // REVERSE makes each repeat swing back rather than jump to -2, which gives a smooth
        // back-and-forth.
        animation.setRepeatMode(Animation.REVERSE);
        return animation;
    }
}
