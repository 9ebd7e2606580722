package ui.backgesture;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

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
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                // Together with the start case, this disables reordering for the animation's
                // lifetime. It is re-enabled on cancel too, because cancel also ends the animator.
                dragGridView.isReorderable = true;
                return;
            default:
                super.onAnimationEnd(animator);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
        switch (kind) {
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
            case 8:
                DragGridView dragGridView = (DragGridView) target;
                dragGridView.isReorderable = false;
                return;
        }
    }
}
