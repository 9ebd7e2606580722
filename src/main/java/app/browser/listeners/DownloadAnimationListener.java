/*
 * Removes an animated view from its parent once its animator ends.
 */
package app.browser.listeners;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;

import polaris.downloader.browser.activity.BrowserActivity;

/**
 * Ends the download icon's flight (MessageDispatchHandler, message 103): the icon the path animator
 * moved is taken off the activity's layout again, so each download leaves no view behind.
 */
public final class DownloadAnimationListener extends AnimatorListenerAdapter {
    public final BrowserActivity activity;

    public DownloadAnimationListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The animator must be an ObjectAnimator, or the cast throws. Its target is the view that
        // moved.
        Object target = ((ObjectAnimator) animator).getTarget();
        // A target that is not a view, or is already detached, is skipped, so a second end or an
        // earlier removal does nothing.
        if (target instanceof View && ((View) target).getParent() instanceof ViewGroup) {
            ((ViewGroup) ((View) target).getParent()).removeView((View) target);
        }
    }
}
