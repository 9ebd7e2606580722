/*
 * Back-gesture animation state for the main container. It holds gap and translation limits from
 * resources, mutable bounds and progress fields, and a cached corner radius. createRestoreAnimator
 * returns scale and translation to rest, then makes another view visible when the animation ends.
 * getCornerRadius works out the largest screen-corner radius once and caches it.
 */
package ui.backgesture;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.Resources;
import android.graphics.Rect;
import android.os.Build;
import android.view.RoundedCorner;
import android.view.View;
import android.view.WindowInsets;

import polaris.downloader.R.dimen;

public final class MainContainerBackAnimation extends BackAnimationSpec {
    public final float minEdgeGap;
    public final float maxTranslationY;

    public Rect startBounds;
    public Rect endBounds;
    /**
     * Null means not yet computed. Once it is set it is never recomputed, even if the view moves.
     */
    public Integer cornerRadiusCache;
    public float progress;

    public MainContainerBackAnimation(View mainView) {
        super(mainView);

        Resources resources = mainView.getResources();
        minEdgeGap =resources.getDimension(dimen.m3_back_progress_main_container_min_edge_gap);
        maxTranslationY =resources.getDimension(dimen.m3_back_progress_main_container_max_translation_y);
    }

    /**
     * The kind 1 listener makes animatingView VISIBLE on end, and it does nothing if animatingView
     * is null.
     */
    public AnimatorSet createRestoreAnimator(View animatingView) {
        AnimatorSet animatorSet = new AnimatorSet();
        View mainContainer = view;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(mainContainer, View.SCALE_X, 1.0f),
                ObjectAnimator.ofFloat(mainContainer, View.SCALE_Y, 1.0f),
                ObjectAnimator.ofFloat(mainContainer, View.TRANSLATION_X, 0.0f),
                ObjectAnimator.ofFloat(mainContainer, View.TRANSLATION_Y, 0.0f));

        // 显示原有动画视图原有样式
        animatorSet.addListener(new SwitchAnimatorListener(1, animatingView));

        return animatorSet;
    }

    /** Gets the corner radius to update the main container to. * */
    public int getCornerRadius() {
        if (cornerRadiusCache == null) {
            int[] animatingViewLocation = new int[2];
            view.getLocationOnScreen(animatingViewLocation);
            // The radius is used only when the view's top is at screen y 0 and the API level is 31
            // or higher, where rounded-corner insets exist.
            if (animatingViewLocation[1] == 0 && Build.VERSION.SDK_INT >= 31) {
                // Setting 0 first means that when insets are null, 0 is what gets cached.
                cornerRadiusCache = (int) 0.0F;

                WindowInsets windowInsets = view.getRootWindowInsets();
                if (windowInsets != null) {
                    RoundedCorner topLeftRounedCorner =
                            windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_LEFT);
                    int topLeftRadius = topLeftRounedCorner != null ? topLeftRounedCorner.getRadius() : (int) 0.0F;
                    RoundedCorner topRightRounedCorner =
                            windowInsets.getRoundedCorner(RoundedCorner.POSITION_TOP_RIGHT);
                    int topRightRadius = topRightRounedCorner != null ? topRightRounedCorner.getRadius() : (int) 0.0F;
                    int topRadius = Math.max(topLeftRadius, topRightRadius);
                    RoundedCorner bottomRightRounedCorner =
                            windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_RIGHT);
                    int bottomRightRadius = bottomRightRounedCorner != null ? bottomRightRounedCorner.getRadius() : (int) 0.0F;
                    RoundedCorner bottomLeftRounedCorner =
                            windowInsets.getRoundedCorner(RoundedCorner.POSITION_BOTTOM_LEFT);
                    int bottomLeftRadius = bottomLeftRounedCorner != null? bottomLeftRounedCorner.getRadius():(int) 0.0F;
                    int bottomRadius = Math.max(bottomRightRadius, bottomLeftRadius);
                    // Example: corners of 40, 40, 30 and 30 px give a top of 40 and a bottom of
                    // 30, so 40 is cached.
                    cornerRadiusCache = Math.max(topRadius, bottomRadius);
                }
            } else {
                cornerRadiusCache = (int) 0.0F;
            }
        }

        // Auto-unboxing is safe here because every branch above sets the cache.
        return cornerRadiusCache;
    }
}
