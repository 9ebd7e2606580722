/*
 * A frame layout that decides on each ACTION_UP whether to take the touch away from its children.
 * It stores the ACTION_DOWN point and, when the listener is set and its ad's priority is not 4,
 * tests that stored point against the listener's polygon with even-odd ray casting. It intercepts
 * only points outside the polygon, and every other event returns false. The listener is cast to
 * AdClickRegion, so any other implementation throws here.
 */
package polaris.downloader.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import regions.AdClickRegion;

import listeners.InterceptActionListener;

import app.ads.AdSlot;

import java.util.ArrayList;

public class AdContainer extends FrameLayout {

    public float downX, downY;
    public InterceptActionListener interceptActionListener;

    public AdContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setInterceptActionListener(InterceptActionListener listener) {
        this.interceptActionListener = listener;
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && interceptActionListener != null) {
            // The point tested is the one recorded at ACTION_DOWN, not the up position.
            float upX = downX;
            float upY = downY;
            AdClickRegion listener = (AdClickRegion) interceptActionListener;
            if (((AdSlot) listener.ad).getPriority() != 4) {
                PointF point = new PointF(upX, upY);
                ArrayList points = (ArrayList) listener.polygon;
                // Ray casting: intercept touches that fall outside the polygon.
                int inside = 0;
                // j trails i by one vertex, so each pass checks edge (j, i), wrapping from the
                // last vertex to the first. The != test skips edges that do not straddle the
                // point's y, including horizontal ones, which also keeps the division nonzero. In
                // the square (0,0) (10,0) (10,10) (0,10), point (5,5) crosses only the x=10 edge:
                // inside becomes 1 and the touch passes through. Point (15,5) crosses nothing and
                // is intercepted, as is every point when the list is empty.
                for (int i = 0, j = points.size() - 1; i < points.size(); j = i++) {
                    if (((((PointF) points.get(i)).y > point.y) != (((PointF) points.get(j)).y > point.y))
                            && (point.x < (((PointF) points.get(i)).x)
                            + ((point.y - ((PointF) points.get(i)).y) * (((PointF) points.get(j)).x - ((PointF) points.get(i)).x))
                            / (((PointF) points.get(j)).y - ((PointF) points.get(i)).y))) {
                        inside ^= 1;
                    }
                }
                return inside == 0;
            }
        }
        return false;
    }
}
