/*
 * Animator listener whose behaviour depends on an integer mode. Mode 0 treats the target as a
 * GridAdapter and clears its animatingEntry flag when the animation ends or is cancelled. Any
 * other mode treats the target as a SpeedDialGridController and, on end only, empties and hides
 * its mask container.
 */
package home;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

public final class AnimationEndHandler extends AnimatorListenerAdapter {
    public final int mode;
    public final View.OnClickListener target;

    @Override
    public void onAnimationCancel(Animator animator) {
        switch (this.mode) {
            case 0:
                ((GridAdapter) this.target).animatingEntry = false;
                return;
            default:
                return;
        }
    }

    public AnimationEndHandler(View.OnClickListener delegate, int resid) {
        super();
        this.mode = resid;
        this.target = delegate;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        switch (this.mode) {
            case 0:
                ((GridAdapter) this.target).animatingEntry = false;
                return;
            default:
                SpeedDialGridController speedDialGridController = (SpeedDialGridController) this.target;
                if (speedDialGridController.maskContainer != null) {
                    speedDialGridController.maskContainer.removeAllViews();
                    // 8 is View.GONE, so the emptied mask container no longer takes layout space.
                    speedDialGridController.maskContainer.setVisibility(8);
                    return;
                }
                return;
        }
    }
}
