/*
 * A ViewPager that never pages by finger: both touch callbacks return noScroll without calling
 * ViewPager's handlers.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {

    public boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoScroll(boolean noScroll) {
        this.noScroll = noScroll;
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    @Override
    public final boolean onInterceptTouchEvent(MotionEvent ev) {
        // When noScroll is true, every gesture is taken from the children and swallowed. When it
        // is false, the children get the events and the pager ignores what is left. setCurrentItem
        // still changes pages either way.
        return noScroll;
    }

    @Override
    public final boolean onTouchEvent(MotionEvent ev) {
        return noScroll;
    }
}
