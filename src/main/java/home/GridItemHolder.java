/*
 * Holds the views found in one grid cell so getView can reuse them through the view's tag.
 */
package home;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

public final class GridItemHolder {

    public RelativeLayout switchIcon;
    public TextView title;
    public ImageView deleteButton;
    public ImageView textIcon;
    public ImageView icon;
    public ImageView adLabel;

}
