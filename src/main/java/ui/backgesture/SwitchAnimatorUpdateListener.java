package ui.backgesture;

import android.animation.ValueAnimator;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.core.graphics.ColorUtils;
import androidx.drawerlayout.widget.DrawerLayout;

import com.google.android.exoplayer2.ui.DefaultTimeBar;
import com.google.android.material.animation.AnimationUtils;
import com.google.android.material.internal.ClippableRoundedCornerLayout;
import com.google.android.material.internal.FadeThroughDrawable;

/** Animator update listener whose behaviour is selected by {@code kind}. */
final public class SwitchAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final Object target;
    public final int kind;

    /**
     * kind selects the target type. Any kind other than 0–5 treats target as a fading Drawable.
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
            case 1:
                DefaultTimeBar defaultTimeBar = (DefaultTimeBar) target;
                defaultTimeBar.getClass();
                // The scrubber scale is private to DefaultTimeBar (its show/hide animate it); the
                // bar is redrawn for the new frame.
                defaultTimeBar.invalidate();
                return;
            case 2:
                // This case reads the animated fraction rather than the value, so the animator's
                // own values do not matter here.
                float animatedFraction = animation.getAnimatedFraction();
                // The default scrim is 0x99000000; its alpha fades to 0.
                int scrimColor = ColorUtils.setAlphaComponent(-1728053248, AnimationUtils.lerp(Color.alpha(-1728053248), 0, animatedFraction));
                ((DrawerLayout) this.target).setScrimColor(scrimColor);
                return;
            case 3:
                float progressValue = (Float) animation.getAnimatedValue();
                // The progress drawable's value is its level (0..10000 for 0..1).
                Drawable progressDrawable = (Drawable) this.target;
                // Invalidates only when the value changes, skipping redundant redraws.
                if (progressDrawable.getLevel() != (int) (progressValue * 10000)) {
                    progressDrawable.setLevel((int) (progressValue * 10000));
                    progressDrawable.invalidateSelf();
                    return;
                }
                return;
            case 4:
                float fraction = (Float) animation.getAnimatedValue();
                ((FadeThroughDrawable) this.target).setProgress(fraction);
                return;
            case 5:
                // The end-icon delegate and its icon view are private to material's text field;
                // the target is the icon view whose alpha follows the value.
                android.view.View delegate = (android.view.View) this.target;
                delegate.getClass();
                float alpha = (Float) animation.getAnimatedValue();
                delegate.setAlpha(alpha);
                return;
            default:
                // The fading overlay drawable.
                Drawable fadeDrawable = (Drawable) this.target;
                fadeDrawable.getClass();
                float fadeValue = (Float) animation.getAnimatedValue();
                // Maps the fade value 0..1 to alpha 0..255. The cast truncates, so 0.5 gives 127.
                fadeDrawable.setAlpha((int) (255.0f * fadeValue));
                return;
        }
    }
}
