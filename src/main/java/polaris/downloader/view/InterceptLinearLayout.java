/*
 * A LinearLayout that, while interceptEnabled is true, takes every touch event away from its
 * children in onInterceptTouchEvent, so those events go to the layout itself. When the flag is
 * false, LinearLayout's normal interception applies. Callers set the flag directly.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

public class InterceptLinearLayout extends LinearLayout {
    public final Context context;
    public boolean interceptEnabled;

    public InterceptLinearLayout(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public InterceptLinearLayout(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    @Override
    public final boolean onInterceptTouchEvent(final MotionEvent ev) {
        if (interceptEnabled) {
            return true;
        } else {
            return super.onInterceptTouchEvent(ev);
        }
    }
}
