/*
 * Updates the photo dialog's counter text whenever the pager selects a page.
 */
package core;

import androidx.viewpager.widget.ViewPager;

import app.dialogs.PhotoViewDialog;

/**
 * Keeps the photo viewer's one-based counter ("3/5") on the shown page.
 */
public final class PageIndicatorListener extends ViewPager.SimpleOnPageChangeListener {
    public final PhotoViewDialog dialog;

    public PageIndicatorListener(PhotoViewDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onPageSelected(int position) {
        // position is zero-based: position 0 with 5 images shows "1/5".
        dialog.getNumberText().setText((position + 1) + "/" + dialog.getImageCount());
    }
}
