package app.dialogs;

import android.app.Activity;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;

import files.FileItem;

import images.ImageLoader;

import java.util.ArrayList;

import pager.BasePagerAdapter;

import tasks.TaggedListener;
import app.browser.tasks.TaggedWrapper;

import viewer.PhotoCallback;

/**
 * Pager of photo views, one per file, loaded by its readable location.
 */
public final class ImagePagerAdapter extends BasePagerAdapter {

    public ArrayList images;
    public Activity activity;
    public PhotoCallback photoHandler;

    @Override public final void destroyItem(ViewPager container, int position, Object item) {
        PhotoView view = (PhotoView) item;
        container.removeView(view);
    }

    @Override public final int getCount() {
        return images.size();
    }

    @Override public final int getItemPosition() {
        // POSITION_NONE makes every page rebuild on notifyDataSetChanged, so list changes always
        // show.
        return -2;
    }

    @Override public final boolean isViewFromObject(View view, Object obj) {
        // Each page's key object is its view.
        return view == obj;
    }

    @Override public final Object instantiateItem(ViewPager container, int position) {
        PhotoView view = new PhotoView(this.activity, null);
        ImageLoader.with(this.activity).load(((FileItem) this.images.get(position)).getReadableLocation()).into(view);
        view.setOnOutsidePhotoTapListener(new TaggedListener(26, this));
        view.setOnPhotoTapListener(new TaggedWrapper(24, this));
        container.addView(view);
        return view;
    }
}
