package ui.backgesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;

import androidx.transition.Transition;

import anim.AnimationHandler;

import animated.AnimatedDrawable;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;

import magnifier.MagnificationHandler;
import magnifier.MagnificationView;

import polaris.downloader.view.draggrid.DragGridView;

import progress.DrawableAnimationCallback;
import progress.SpinnerAnimator;

/** Animator listener whose behaviour is selected by {@code kind}. */
final public class SwitchAnimatorListener extends AnimatorListenerAdapter {

    public final Object target;
    public final int kind;

    /**
     * kind selects what each callback does and the type target must have. Callbacks with no case
     * for the kind fall through to the adapter's empty behaviour.
     */
    public SwitchAnimatorListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (kind) {
            // The framework calls onAnimationEnd after onAnimationCancel, so a cancelled kind 13
            // animator runs onCancel and then onEnd.
            case 13:
                AnimationHandler shower = (AnimationHandler) target;
                shower.onCancel();
                return;
            default:
                super.onAnimationCancel(animator);
                return;
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        switch (kind) {
            case 0:
                BottomContainerBackAnimation containerBackAnimation = (BottomContainerBackAnimation) target;
                containerBackAnimation.view.setTranslationY(0.0f);
                // updateProgress(0) recomputes the scales from the start of the eased range after
                // the translation reset.
                containerBackAnimation.updateProgress(0.0f);
                return;
            case 1:
                View view = (View) target;
                // A null target is allowed and makes this a no-op.
                if (view != null) {
                    view.setVisibility(View.VISIBLE);
                    return;
                }
                return;
            case 3:
                MediaUriHelper helper = (MediaUriHelper) target;
                // Clears runningAnimator only when it is this animator, so a newer animator
                // started in the meantime is not dropped.
                if ((ValueAnimator) helper.runningAnimator == animator) {
                    helper.runningAnimator = null;
                }
                return;
            case 4:
                com.google.android.material.textfield.i helper2 = (com.google.android.material.textfield.i) target;
                helper2.q();
                helper2.r.start();
                return;
            case 5:
                Transition transitionSet = (Transition) target;
                transitionSet.m();
                // Removes itself so that reusing the animator does not call m() again.
                animator.removeListener(this);
                return;
            case 6:
                AnimatedDrawable animatedDrawable = (AnimatedDrawable) target;
                // Copies the callbacks before looping, so a callback that adds or removes
                // callbacks does not disturb the iteration.
                ArrayList endCallbacks = new ArrayList<>(animatedDrawable.callbacks);
                int endCount = endCallbacks.size();
                for (int index = 0; index < endCount; index++) {
                    ((DrawableAnimationCallback) endCallbacks.get(index)).onEnd(animatedDrawable);
                }
                return;
            case 7:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.x(5);
                Reference reference = sideSheetBehavior.p;
                // The view is held through a Reference; layout is requested only while that view
                // is still reachable.
                if (reference != null && reference.get() != null) {
                    ((View) sideSheetBehavior.p.get()).requestLayout();
                    return;
                }
                return;
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                // Together with the start case, this disables reordering for the animation's
                // lifetime. It is re-enabled on cancel too, because cancel also ends the animator.
                dragGridView.isReorderable = true;
                return;
            case 9:
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                behavior.i = null;
                return;
            case 10:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                bottomSheetBehavior.L(5);
                Reference reference2 = bottomSheetBehavior.U;
                if (reference2 != null && reference2.get() != null) {
                    ((View) bottomSheetBehavior.U.get()).requestLayout();
                    return;
                }
                return;
            case 11:
                ExpandableTransformationBehavior expandableTransformationBehavior = (ExpandableTransformationBehavior) target;
                expandableTransformationBehavior.b = null;
                return;
            case 12:
                MagnificationHandler magnificationHandler = (MagnificationHandler) target;
                // viewRef can be cleared, and then nothing is reset.
                MagnificationView magnificationView = (MagnificationView) magnificationHandler.viewRef.get();
                if (magnificationView != null) {
                    PointF point = magnificationView.touchPoint;
                    point.x = -1000.0f;
                    point.y = -1000.0f;
                    magnificationView.state = 4;
                    magnificationView.refresh(false);
                    // Lets the parent intercept touch events again once the animation is over.
                    magnificationView.getParent().requestDisallowInterceptTouchEvent(false);
                    magnificationView.invalidate();
                }
                return;
            case 13:
                AnimationHandler shower = (AnimationHandler) target;
                shower.onEnd();
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (kind) {
            case 2:
                super.onAnimationRepeat(animator);
                SpinnerAnimator circularIndeterminateAnimatorDelegate = (SpinnerAnimator) target;
                int n = circularIndeterminateAnimatorDelegate.index;
                // Steps index cyclically through spec.entries. With 4 entries, index 3 wraps to 0.
                // entries must be non-empty, or the modulo throws ArithmeticException.
                circularIndeterminateAnimatorDelegate.index = (n + 1) % circularIndeterminateAnimatorDelegate.spec.entries.length;
                circularIndeterminateAnimatorDelegate.indexChanged = true;
                return;
            default:
                super.onAnimationRepeat(animator);
                return;
        }
    }

    @Override
    public void onAnimationStart(Animator animator) {
        switch (kind) {
            default:
                super.onAnimationStart(animator);
                return;
            case 6:
                AnimatedDrawable viewHolder = (AnimatedDrawable) target;
                // Copies the callbacks for the same reason as the end case.
                ArrayList list = new ArrayList<>(viewHolder.callbacks);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    ((DrawableAnimationCallback) list.get(index)).onStart(viewHolder);
                }
                return;
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                dragGridView.isReorderable = false;
                return;
            case 13:
                AnimationHandler shower = (AnimationHandler) target;
                shower.onStart(animator);
                return;
        }
    }
}
