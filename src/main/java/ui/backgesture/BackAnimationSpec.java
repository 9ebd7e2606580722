package ui.backgesture;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.activity.BackEventCompat;

import com.google.android.material.R.attr;
import com.google.android.material.motion.MotionUtils;

/**
 * Basic specification for deciding the animation for back navigation. * */
public abstract class BackAnimationSpec {

    public final View view;

    public final TimeInterpolator interpolator;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionUtils#resolveThemeDuration(Context, int, int)}.
     * */
    public final int mediumDuration;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionUtils#resolveThemeDuration(Context, int, int)}.
     * */
    public final int shortDuration;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionUtils#resolveThemeDuration(Context, int, int)}.
     * */
    public final int quickDuration;

    /**
     * Not set by the constructor; null until assigned.
     */
    public BackEventCompat backEvent;

    /**
     * The easing and the three durations are resolved from the view's theme once, at construction.
     * Theme changes afterwards are not picked up. When the theme does not define an attribute, the
     * given fallback applies: a (0, 0, 0, 1) path curve, then 300, 150 and 100.
     */
    public BackAnimationSpec(View view) {
        this.view = view;

        Context context = view.getContext();
        interpolator =
                MotionUtils.resolveThemeInterpolator(
                        context,
                        attr.motionEasingStandardDecelerateInterpolator,
                        new PathInterpolator(0, 0, 0, 1));

        mediumDuration =
                MotionUtils.resolveThemeDuration(context, attr.motionDurationMedium2, 300);
        shortDuration =
                MotionUtils.resolveThemeDuration(context, attr.motionDurationShort3, 150);
        quickDuration =
                MotionUtils.resolveThemeDuration(context, attr.motionDurationShort2, 100);
    }

}
