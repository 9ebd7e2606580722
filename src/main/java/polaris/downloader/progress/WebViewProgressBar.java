/*
 * Draws a page-load bar: a filled frame whose width is the given percentage of the bar's width,
 * with a highlight sweeping across once loading starts. setProgress stores the value and resizes
 * the frame only when the bar already has a width. A pre-draw listener added on attach reapplies
 * the stored value once after layout, covering values set while the width was still 0, and then
 * removes itself.
 */
package polaris.downloader.progress;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

import polaris.downloader.download.MultiTaskRunnable;

import app.res2.IdResources;
import app.res2.LayoutResources;

public class WebViewProgressBar extends FrameLayout implements ViewTreeObserver.OnPreDrawListener {

    public final FrameLayout progressFrame;
    public final View highlightView;
    public final TranslateAnimation highlightAnimation;

    /**
     * A percentage, as the width formula expects; 0 also means no progress is waiting to be
     * applied in onPreDraw.
     */
    public int progress = 0;

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);

        setLayoutDirection(LAYOUT_DIRECTION_LTR);
        LayoutInflater.from(context).inflate(LayoutResources.webview_progress_bar, this, true);

        progressFrame = findViewById(IdResources.fl_progress);
        highlightView = findViewById(IdResources.v_progress_highlight);

        // Moves horizontally from 2.5 of its own widths left of its place to one width right, over
        // 1.5 s, restarting forever.
        highlightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, -2.5f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f);
        highlightAnimation.setInterpolator(new LinearInterpolator());
        highlightAnimation.setDuration(1500);
        highlightAnimation.setRepeatMode(Animation.RESTART);
        highlightAnimation.setRepeatCount(Animation.INFINITE);
    }


    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnPreDrawListener(this);
    }

    @Override
    public final void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(this);
        super.onDetachedFromWindow();
    }

    @Override
    public final boolean onPreDraw() {
        if (progress > 0) {
            // setProgress ignores a repeated value, so the stored one is cleared first and the
            // width is applied now that the bar has been measured.
            int current = progress;
            progress = 0;
            setProgress(current);
        }
        getViewTreeObserver().removeOnPreDrawListener(this);
        return true;
    }

    public void setProgress(int progress) {
        if (this.progress == progress) {
            return;
        }
        // Repeated values return early, so the delayed runnable is posted when the value changes
        // to 100, not on each repeat.
        if (progress == 100) {
            postDelayed(new MultiTaskRunnable(4, this), 100);
        }
        this.progress = progress;

        if (getWidth() > 0) {
            ViewGroup.LayoutParams params = progressFrame.getLayoutParams();

            // A 1080-pixel bar at 37 gets 1080 * 37 / 100 = 399 pixels, the integer division
            // dropping the .6.
            params.width = (getWidth() * progress) / 100;
            progressFrame.requestLayout();
        }

        // The highlight starts once, on the first positive value; nothing here hides it or stops
        // the animation.
        if (progress > 0) {
            if (highlightView.getVisibility() != View.VISIBLE) {
                highlightView.setVisibility(View.VISIBLE);
                highlightView.startAnimation(highlightAnimation);
            }
        }
    }
}
