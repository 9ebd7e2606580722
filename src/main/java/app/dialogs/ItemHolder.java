/*
 * Caches one stream row's views so recycled rows skip findViewById.
 */
package app.dialogs;

import android.widget.ImageView;
import android.widget.TextView;

public final class ItemHolder {
    public ImageView radioIcon;
    public TextView itemTitle;
    public TextView itemDetail;
    public ImageView itemExist;
}
