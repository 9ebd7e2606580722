/*
 * An image view that setMPointF places at the point's x and y through setX/setY, relative to its
 * parent.
 */
package polaris.downloader.view;

import android.content.Context;
import android.graphics.PointF;

import androidx.appcompat.widget.AppCompatImageView;

public class MoveImageView extends AppCompatImageView {
    public MoveImageView(Context context) {
        super(context);
    }

    public void setMPointF(PointF point) {
        this.setX(point.x);
        this.setY(point.y);
    }
}
