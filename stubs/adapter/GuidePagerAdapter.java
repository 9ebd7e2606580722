/*
 * Stand-in for zhengsr ViewPagerHelper's page adapter (not served), under the name the app's code
 * uses: one page per item, inflated from the layout and handed to the binder.
 */
package adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

public class GuidePagerAdapter extends PagerAdapter {
    /** Fills one page's view with its item. */
    public interface PageBinder {
        void bindPage(View view, Object item);
    }

    public final ViewPager pager;
    public final List<?> items;
    public final int layoutId;
    public final PageBinder binder;

    public GuidePagerAdapter(ViewPager pager, List<?> items, int layoutId, PageBinder binder) {
        this.pager = pager;
        this.items = items;
        this.layoutId = layoutId;
        this.binder = binder;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = LayoutInflater.from(container.getContext()).inflate(layoutId, container, false);
        binder.bindPage(view, items.get(position));
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
