/*
 * Pager adapter that shows each FileItem in images as a zoomable PhotoView, loaded by Glide from
 * the item's file path. Each page gets outside-tap and photo-tap listeners that wrap this adapter.
 */
package app.dialogs;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import com.github.chrisbanes.photoview.PhotoView;

import filemodel.FileItem;

import com.bumptech.glide.Glide;

import java.util.ArrayList;


import app.gallery.OutsideTapWrapper;
import app.browser.tasks.TaggedWrapper;

import viewer.PhotoCallback;

public final class ImagePagerAdapter extends PagerAdapter {

    public ArrayList images;
    public Activity activity;
    public PhotoCallback photoHandler;

    @Override public final void destroyItem(ViewGroup container, int position, Object item) {
        PhotoView view = (PhotoView) item;
        container.removeView(view);
    }

    @Override public final int getCount() {
        return images.size();
    }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so every page is rebuilt after notifyDataSetChanged, for
     * example when images has changed.
     */
    @Override public final int getItemPosition(Object item) {
        return -2;
    }

    @Override public final boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    /**
     * A new view is created for each page and not reused; destroyItem removes it again. The
     * PhotoView itself is the page key that isViewFromObject compares.
     */
    @Override public final Object instantiateItem(ViewGroup container, int position) {
        PhotoView view = new PhotoView(this.activity, null);
        Glide.with(this.activity).load(((FileItem) this.images.get(position)).getFilePath()).into(view);
        view.setOnOutsidePhotoTapListener(new OutsideTapWrapper(26, this));
        view.setOnPhotoTapListener(new TaggedWrapper(24, this));
        container.addView(view);
        return view;
    }
}
