/*
 * Stand-in for zhengsr ViewPagerHelper's GlideViewPager (not served): a ViewPager that moves an
 * attached TransIndicator's dot as the pages scroll.
 */
package com.zhengsr.viewpagerlib.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.zhengsr.viewpagerlib.indicator.TransIndicator;

public class GlideViewPager extends ViewPager {
    public GlideViewPager(Context context) {
        super(context);
    }

    public GlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addIndicator(TransIndicator indicator) {
        addOnPageChangeListener(indicator);
        indicator.onPageScrolled(getCurrentItem(), 0f, 0);
    }
}
