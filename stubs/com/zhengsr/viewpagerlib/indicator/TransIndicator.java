/*
 * Stand-in for zhengsr ViewPagerHelper's TransIndicator (not served): a row of dots, with a
 * highlighted dot (the first view) that slides to the current page. The app adds the dots itself;
 * this keeps the fields it reads and moves the highlight.
 */
package com.zhengsr.viewpagerlib.indicator;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

public class TransIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {
    public final Context context;
    public int count;
    public int margin;
    public int shapeType = 1;
    public int indicatorWidth;
    public int indicatorHeight;
    public int cornerRadius;
    public int color = Color.GRAY;
    public View firstView;
    public View secondView;

    public TransIndicator(Context context) {
        this(context, null);
    }

    public TransIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        float density = context.getResources().getDisplayMetrics().density;
        margin = (int) (8 * density);
        indicatorWidth = (int) (8 * density);
        indicatorHeight = (int) (4 * density);
        cornerRadius = (int) (2 * density);
        setOrientation(HORIZONTAL);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (firstView != null && count > 0 && secondView != null) {
            float step = secondView.getLeft() - firstView.getLeft();
            firstView.setTranslationX(step * (position % count + positionOffset));
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
