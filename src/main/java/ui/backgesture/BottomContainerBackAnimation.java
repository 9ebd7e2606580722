/*
 * Shrinks a bottom container as a back gesture progresses. The container is scaled on each axis by
 * at most a fixed pixel distance, with the pivot at its bottom edge. Its children are scaled
 * vertically in the opposite direction so their content keeps the container's horizontal
 * proportion. createRestoreAnimator animates every scale back to 1.
 */
package ui.backgesture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.material.animation.AnimationUtils;

import polaris.downloader.R.dimen;

public final class BottomContainerBackAnimation extends BackAnimationSpec {
    /**
     * Both limits are pixel distances from resources, turned into scale ratios against the current
     * view size.
     */
    public final float maxScaleXDistance;
    public final float maxScaleYDistance;

    public BottomContainerBackAnimation(View anchorView) {
        super(anchorView);

        Resources resources = anchorView.getResources();
        maxScaleXDistance =
                resources.getDimension(
                        dimen.m3_back_progress_bottom_container_max_scale_x_distance);
        maxScaleYDistance =
                resources.getDimension(
                        dimen.m3_back_progress_bottom_container_max_scale_y_distance);
    }

    public void updateProgress(float progress) {
        // Progress is eased first, so the shrink follows the theme's decelerate curve rather than
        // the raw value.
        float easedProgress = interpolator.getInterpolation(progress);
        View container = view;
        float containerWidth = container.getWidth();
        float containerHeight = container.getHeight();
        // An unmeasured or empty view is skipped, which avoids dividing by zero below.
        if (containerWidth <= 0.0f || containerHeight <= 0.0f) {
            return;
        }

        // Example: width 400 px and maxScaleXDistance 48 px give xRatio 0.12, so at eased progress
        // 1 scaleX is 0.88, meaning the view is 48 px narrower.
        float xRatio = maxScaleXDistance / containerWidth;
        float yRatio = maxScaleYDistance / containerHeight;

        float scaleX = 1f - AnimationUtils.lerp(0f, xRatio, easedProgress);
        float scaleY = 1f - AnimationUtils.lerp(0f, yRatio, easedProgress);
        container.setScaleX(scaleX);
        // With the pivot at the bottom, the container shrinks toward its bottom edge.
        container.setPivotY(container.getHeight());
        container.setScaleY(scaleY);
        // Children get a vertical scale that matches the container's horizontal one.
        if (container instanceof ViewGroup) {
            ViewGroup containerViewGroup = (ViewGroup) container;
            for (int index = 0; index < containerViewGroup.getChildCount(); index++) {
                View child = containerViewGroup.getChildAt(index);
                // -child.getTop() puts each child's pivot on the container's top edge.
                child.setPivotY(-child.getTop());
                // Example: scaleX 0.88 and scaleY 0.95 give the child 0.926, and 0.95 × 0.926 ≈
                // 0.88 on screen. A zero scaleY falls back to 1 to avoid dividing by zero.
                child.setScaleY(scaleY == 0.0f ? 1.0f : scaleX / scaleY);
            }
        }
    }

    /**
     * Only scales are animated back. Pivots and translation are left as they are.
     */
    public AnimatorSet createRestoreAnimator() {
        AnimatorSet set = new AnimatorSet();
        View container = view;
        set.playTogether(
                ObjectAnimator.ofFloat(container, View.SCALE_X, 1.0f),
                ObjectAnimator.ofFloat(container, View.SCALE_Y, 1.0f));
        if (container instanceof ViewGroup) {
            ViewGroup containerViewGroup = (ViewGroup) container;
            for (int index = 0; index < containerViewGroup.getChildCount(); index++) {
                // Repeated playTogether calls add each child animator to the same set, so all
                // animators start together.
                set.playTogether(
                        ObjectAnimator.ofFloat(
                                containerViewGroup.getChildAt(index),View.SCALE_Y, 1.0f));
            }
        }
        set.setInterpolator(AnimationUtils.FAST_OUT_SLOW_IN_INTERPOLATOR);
        return set;
    }
}
