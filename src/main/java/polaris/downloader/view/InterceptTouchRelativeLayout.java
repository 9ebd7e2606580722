/*
 * A RelativeLayout whose onTouchEvent consumes every event that reaches it while interceptTouch is
 * set through setIsInterceptTouch; otherwise RelativeLayout handles the event.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class InterceptTouchRelativeLayout extends RelativeLayout {

    public boolean interceptTouch = false;

    public InterceptTouchRelativeLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public InterceptTouchRelativeLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final boolean onTouchEvent(final MotionEvent event) {
        // Only events that no child consumed arrive here. Returning true keeps them from going
        // back up to the parent.
        if (interceptTouch) {
            return true;
        } else {
            return super.onTouchEvent(event);
        }
    }

    public void setIsInterceptTouch(boolean interceptTouch) {
        this.interceptTouch = interceptTouch;
    }
}
