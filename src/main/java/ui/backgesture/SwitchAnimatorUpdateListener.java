package ui.backgesture;

import android.animation.ValueAnimator;

import com.google.android.material.internal.ClippableRoundedCornerLayout;

/** Animator update listener whose behaviour is selected by {@code kind}. */
final public class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    /**
     * kind selects the target type: 0 (the one kind) a ClippableRoundedCornerLayout whose corner
     * radius follows the animated value.
     */
    public SwitchAnimatorUpdateListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (kind) {
            case 0:
                // Every case reading getAnimatedValue casts it to Float, so the animator must be
                // built with float values. Int values throw ClassCastException.
                float animatedValue = (Float) animation.getAnimatedValue();
                ClippableRoundedCornerLayout clippableRoundedCornerLayout = (ClippableRoundedCornerLayout) target;
                clippableRoundedCornerLayout.updateClipBoundsAndCornerRadius(
                        clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), animatedValue);
                return;
        }
    }
}
