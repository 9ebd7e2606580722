/*
 * An image view that darkens its drawable while pressed. Multiplying by rgb(153,153,153) scales
 * each colour channel to 60%, so white 255 becomes 153. The filter is applied or cleared only when
 * the pressed state actually changes, and a release (ACTION_UP) is turned into setPressed(false)
 * before the event goes on.
 */
package polaris.downloader.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AsyncColorImageView extends AsyncImageView {
    public boolean pressed = false;

    public AsyncColorImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    public AsyncColorImageView(Context context, AttributeSet attrs, int defaultStyle) {
        super(context, attrs, defaultStyle);
    }

    @Override
    public final boolean onFilterTouchEventForSecurity(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            setPressed(false);
        }
        return super.onFilterTouchEventForSecurity(event);
    }

    @Override
    public void setPressed(boolean pressed) {
        // Without a drawable, nothing changes, not even the stored pressed flag.
        Drawable d = getDrawable();
        if (d != null) {
            if (this.pressed != pressed) {
                this.pressed = pressed;
                if (pressed) {
                    d.setColorFilter(Color.rgb(153, 153, 153), PorterDuff.Mode.MULTIPLY);
                } else {
                    d.clearColorFilter();
                }
                invalidate();
            }
        }
    }
}
