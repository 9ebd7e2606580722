package ui.backgesture;

import android.animation.TimeInterpolator;
import android.content.Context;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.activity.BackEventCompat;

import res.Attr;

import theme.MotionResolver;

/**
 * Basic specification for deciding the animation for back navigation. * */
public abstract class BackAnimationSpec {

    public final View view;

    public final TimeInterpolator interpolator;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionResolver#resolveDuration(int, Context, int)}.
     * */
    public final int mediumDuration;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionResolver#resolveDuration(int, Context, int)}.
     * */
    public final int shortDuration;

    /**
     * The duration used for the back animations, resolved from a theme motion attribute. See also
     * {@link MotionResolver#resolveDuration(int, Context, int)}.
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
                MotionResolver.resolveInterpolator(
                        context,
                        Attr.motionEasingStandardDecelerateInterpolator,
                        new PathInterpolator(0, 0, 0, 1));

        mediumDuration =
                MotionResolver.resolveDuration(Attr.motionDurationMedium2, context, 300);
        shortDuration =
                MotionResolver.resolveDuration(Attr.motionDurationShort3, context, 150);
        quickDuration =
                MotionResolver.resolveDuration(Attr.motionDurationShort2, context, 100);
    }

}
