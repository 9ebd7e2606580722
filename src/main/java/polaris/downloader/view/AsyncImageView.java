/*
 * A RoundedImageView subclass that adds only the two constructors.
 */
package polaris.downloader.view;

import android.content.Context;
import android.util.AttributeSet;

import com.makeramen.roundedimageview.RoundedImageView;

public class AsyncImageView extends RoundedImageView {
    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AsyncImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }
}
