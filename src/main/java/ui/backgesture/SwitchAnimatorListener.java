package ui.backgesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.transition.Transition;
import androidx.vectordrawable.graphics.drawable.Animatable2Compat;

import com.google.android.material.behavior.HideBottomViewOnScrollBehavior;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.transformation.ExpandableTransformationBehavior;

import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.List;

import polaris.downloader.view.draggrid.DragGridView;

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
            // The handler is a material motion strategy (package-private there); it hears the
            // animator's events as a listener.
            case 13:
                Animator.AnimatorListener shower = (Animator.AnimatorListener) target;
                shower.onAnimationCancel(animator);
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
                // The state-list animator keeps runningAnimator package-private and its own end
                // listener clears it, only when it is this animator (a newer one is not dropped).
                com.google.android.material.internal.StateListAnimator helper = (com.google.android.material.internal.StateListAnimator) target;
                return;
            case 4:
                // The end-icon delegate (icon update, then its fade-in) is private to material's
                // text field, which chains its own animators; nothing public is left to do.
                View helper2 = (View) target;
                return;
            case 5:
                Transition transitionSet = (Transition) target;
                // Transition.end() is protected; the transition ends its own animators.
                // Removes itself so that reusing the animator does not call m() again.
                animator.removeListener(this);
                return;
            case 6:
                // Material's animated-visibility drawable keeps its callbacks private; the target
                // is the drawable's callbacks list, told with the drawable they belong to.
                List drawableCallbacks = (List) target;
                Drawable animatedDrawable = null;
                // Copies the callbacks before looping, so a callback that adds or removes
                // callbacks does not disturb the iteration.
                ArrayList endCallbacks = new ArrayList<>(drawableCallbacks);
                int endCount = endCallbacks.size();
                for (int index = 0; index < endCount; index++) {
                    ((Animatable2Compat.AnimationCallback) endCallbacks.get(index)).onAnimationEnd(animatedDrawable);
                }
                return;
            case 7:
                SideSheetBehavior sideSheetBehavior = (SideSheetBehavior) target;
                sideSheetBehavior.setState(5);
                // The sheet's view reference is private; setState requests the layout itself.
                return;
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                // Together with the start case, this disables reordering for the animation's
                // lifetime. It is re-enabled on cancel too, because cancel also ends the animator.
                dragGridView.isReorderable = true;
                return;
            case 9:
                // The behavior clears its own private current animator when the slide ends.
                HideBottomViewOnScrollBehavior behavior = (HideBottomViewOnScrollBehavior) target;
                return;
            case 10:
                BottomSheetBehavior bottomSheetBehavior = (BottomSheetBehavior) target;
                bottomSheetBehavior.setState(5);
                // The sheet's view reference is package-private; setState requests the layout.
                return;
            case 11:
                // The behavior drops its own private current animation when it ends.
                ExpandableTransformationBehavior expandableTransformationBehavior = (ExpandableTransformationBehavior) target;
                return;
            case 12:
                // The magnified view is held through a Reference.
                Reference magnificationHandler = (Reference) target;
                // viewRef can be cleared, and then nothing is reset.
                View magnificationView = (View) magnificationHandler.get();
                if (magnificationView != null) {
                    // Lets the parent intercept touch events again once the animation is over.
                    magnificationView.getParent().requestDisallowInterceptTouchEvent(false);
                    magnificationView.invalidate();
                }
                return;
            case 13:
                Animator.AnimatorListener shower = (Animator.AnimatorListener) target;
                shower.onAnimationEnd(animator);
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
                // The indicator's animator delegate is package-private in material and steps its
                // own colour index (cyclically through spec.entries) on repeat.
                android.graphics.drawable.Drawable circularIndeterminateAnimatorDelegate = (android.graphics.drawable.Drawable) target;
                circularIndeterminateAnimatorDelegate.invalidateSelf();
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
                List viewHolder = (List) target;
                // Copies the callbacks for the same reason as the end case.
                ArrayList list = new ArrayList<>(viewHolder);
                int size = list.size();
                for (int index = 0; index < size; index++) {
                    ((Animatable2Compat.AnimationCallback) list.get(index)).onAnimationStart(null);
                }
                return;
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                dragGridView.isReorderable = false;
                return;
            case 13:
                Animator.AnimatorListener shower = (Animator.AnimatorListener) target;
                shower.onAnimationStart(animator);
                return;
        }
    }
}
