/*
 * Stand-in for zhengsr ViewPagerHelper's BannerViewPager (not served): a ViewPager that scrolls
 * itself. Under the names app.flow.MessageDispatchHandler (kind 5) reads: j0 whether auto-scroll
 * is on, l0 the position being moved to, m0 the handler that ticks it (message 4097), i0 the delay
 * between ticks in ms.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class BannerViewPager extends ViewPager {
    public boolean j0;
    public int l0;
    public long i0 = 2000L;
    public Handler m0 = new Handler(Looper.getMainLooper());

    public BannerViewPager(Context context) {
        super(context);
    }

    public BannerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
