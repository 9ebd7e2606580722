/*
 * A mask layer made of a top bar, an empty top area and a bottom area, all looked up by id once
 * inflation finishes. The top bar's height is set from the address_height dimension. A click
 * listener set on the mask is handed to those three parts instead of to the mask itself.
 */
package polaris.downloader.view.draggrid;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.res2.DimenIds;
import app.res2.IdResources;

public class DragGridMaskView extends RelativeLayout {
    public LinearLayout topLayout, topEmptyLayout, bottomLayout;
    public int addressHeight;

    public DragGridMaskView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    public DragGridMaskView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void onFinishInflate() {
        super.onFinishInflate();
        topLayout = findViewById(IdResources.grid_mask_top);
        topEmptyLayout = findViewById(IdResources.grid_mask_top_empty);
        bottomLayout = findViewById(IdResources.grid_mask_bottom);

        TextView topText = findViewById(IdResources.mask_top_text);
        TextView bottomText = findViewById(IdResources.mask_bottom_text);
        // Pixel size of the address_height dimension; the same value is applied to the top bar's
        // height below.
        addressHeight = getContext().getResources().getDimensionPixelSize(DimenIds.address_height);
        if (topLayout != null) {
            // The cast assumes the top bar's params are RelativeLayout.LayoutParams, as they are
            // for a direct child of this layout.
            LayoutParams parames = (LayoutParams) topLayout.getLayoutParams();
            parames.height = getResources().getDimensionPixelSize(DimenIds.address_height);
            topLayout.setLayoutParams(parames);
        }
    }

    @Override
    public void setOnClickListener(final OnClickListener l) {
        if (topLayout != null) {
            topLayout.setOnClickListener(l);
        }
        // These two are used without a null check, so the listener may only be set after
        // onFinishInflate has found both.
        topEmptyLayout.setOnClickListener(l);
        bottomLayout.setOnClickListener(l);
    }

}
