/*
 * Shows a rating as five star image views added to this layout.
 */
package polaris.ad.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import polaris.downloader.R;

public class StarLevelLayoutView extends LinearLayout {
    public StarLevelLayoutView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    @SuppressLint("NewApi")
    public StarLevelLayoutView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * A rating of 0 is treated as 5, and each index below the rating gets star_sel, the rest
     * star_nor, so 3 gives three selected stars then two unselected. Each call appends five new
     * views and does not remove earlier ones.
     */
    public void setRating(int i) {
        if (i == 0) {
            i = 5;
        }
        for (int i2 = 0; i2 < 5; i2++) {
            ImageView imageView = new ImageView(this.getContext());
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(-2, -2);
            if (i2 < i) {
                imageView.setImageResource(R.drawable.star_sel);
            } else {
                imageView.setImageResource(R.drawable.star_nor);
            }
            this.addView(imageView, layoutParams);
        }
    }
}
