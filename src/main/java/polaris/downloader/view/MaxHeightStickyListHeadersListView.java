/*
 * A sticky-header list whose height is capped at 300 dp, converted to pixels once per instance by
 * HexCodec.dpToPx. onMeasure enforces the cap by rewriting the height spec.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;

import app.util2.HexCodec;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class MaxHeightStickyListHeadersListView extends StickyListHeadersListView {
    public final float maxHeight = HexCodec.dpToPx(300f);

    public MaxHeightStickyListHeadersListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public MaxHeightStickyListHeadersListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
        // Set max height if defined.
        int heightSpec = heightMeasureSpec;
        int height = MeasureSpec.getSize(heightMeasureSpec);
        // The spec is replaced by AT_MOST cap only when the offered size is at least the cap, even
        // if the mode was EXACTLY. For example, 1200 px offered with a 900 px cap measures to at
        // most 900, while 600 px offered passes through unchanged.
        if (maxHeight <= height) {
            if (maxHeight > -1) {
                heightSpec = Float.valueOf(maxHeight).intValue();
                heightSpec = MeasureSpec.makeMeasureSpec(heightSpec, MeasureSpec.AT_MOST);
            }
        }
        super.onMeasure(widthMeasureSpec, heightSpec);
    }
}
