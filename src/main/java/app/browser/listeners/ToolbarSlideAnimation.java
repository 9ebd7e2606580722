/*
 * Moves the browser toolbar vertically on each animation frame. It sets the toolbar's translation
 * and the activity's toolbar offset from the interpolated time f, which runs from 0 to 1.
 */
package app.browser.listeners;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import app.res2.IdResources;
import polaris.downloader.browser.activity.BrowserActivity;

/**
 * Slides the toolbar out (mode 0) or back in (any other mode) over {@code distance} pixels.
 */
public final class ToolbarSlideAnimation extends Animation {
    public final BrowserActivity activity;
    public final int distance;
    public final int mode;

    public ToolbarSlideAnimation(int i, int i2, BrowserActivity browserActivity) {
        this.mode = i2;
        this.distance = i;
        this.activity = browserActivity;
    }

    @Override
    public final void applyTransformation(float f, Transformation transformation) {
        switch (this.mode) {
            case 0:
                int i = this.distance;
                // When sliding out, the translation goes from 0 to minus distance while the offset
                // falls from distance to 0. For example, distance 120 at f 0.25 gives translation
                // -30 and offset 90.
                float f2 = i * f;
                BrowserActivity browserActivity = this.activity;
                View findViewById = browserActivity.findViewById(IdResources.toolbar_layout);
                findViewById.setTranslationY(-f2);
                browserActivity.setToolbarOffset(i - f2);
                return;
            default:
                int i2 = this.distance;
                // Sliding in mirrors this: distance 120 at f 0.25 gives translation -90 and offset
                // 30, ending at translation 0 and offset 120.
                float f3 = i2 * f;
                BrowserActivity browserActivity2 = this.activity;
                View findViewById2 = browserActivity2.findViewById(IdResources.toolbar_layout);
                findViewById2.setTranslationY(f3 - i2);
                browserActivity2.setToolbarOffset(f3);
                return;
        }
    }
}
