package ui.backgesture;

import android.animation.ValueAnimator;

import androidx.drawerlayout.widget.DrawerLayout;

import colors.ColorHelpers;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.internal.ClippableRoundedCornerLayout;

import drawable.ProgressDrawable;

import indicator.FadeDrawable;

import tween.Lerp;

/** Animator update listener whose behaviour is selected by {@code kind}. */
final public class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    /**
     * kind selects the target type. Any kind other than 0–5 treats target as a FadeDrawable.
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
                clippableRoundedCornerLayout.a(
                        clippableRoundedCornerLayout.getLeft(), clippableRoundedCornerLayout.getTop(), clippableRoundedCornerLayout.getRight(), clippableRoundedCornerLayout.getBottom(), animatedValue);
                return;
            case 1:
                int i = DefaultTimeBar.L;
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) target;
                defaultTimeBar.getClass();
                defaultTimeBar.E = (Float) animation.getAnimatedValue();
                defaultTimeBar.invalidate(defaultTimeBar.a);
                return;
            case 2:
                // This case reads the animated fraction rather than the value, so the animator's
                // own values do not matter here.
                float animatedFraction = animation.getAnimatedFraction();
                int scrimColor = ColorHelpers.withAlpha(-1728053248, Lerp.ofInt(com.google.android.material.navigation.b_2.a, animatedFraction, 0));
                ((DrawerLayout) this.target).setScrimColor(scrimColor);
                return;
            case 3:
                float progressValue = (Float) animation.getAnimatedValue();
                ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                // Invalidates only when the value changes, skipping redundant redraws.
                if (progressDrawable.progress != progressValue) {
                    progressDrawable.progress = progressValue;
                    progressDrawable.invalidateSelf();
                    return;
                }
                return;
            case 4:
                float fraction = (Float) animation.getAnimatedValue();
                ((com.google.android.material.internal.e_2) this.target).a(fraction);
                return;
            case 5:
                com.google.android.material.textfield.n_2 delegate = (com.google.android.material.textfield.i) this.target;
                delegate.getClass();
                float alpha = (Float) animation.getAnimatedValue();
                delegate.d.setAlpha(alpha);
                return;
            default:
                FadeDrawable fadeDrawable = (FadeDrawable) this.target;
                fadeDrawable.getClass();
                float fadeValue = (Float) animation.getAnimatedValue();
                // Maps the fade value 0..1 to alpha 0..255. The cast truncates, so 0.5 gives 127.
                fadeDrawable.overlay.setAlpha((int) (255.0f * fadeValue));
                fadeDrawable.fadeFraction = fadeValue;
                return;
        }
    }
}
