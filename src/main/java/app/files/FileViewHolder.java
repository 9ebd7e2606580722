/*
 * Holds references to one row's child views. FileListAdapter.onCreateViewHolder sets the fields
 * after construction, not the constructor, so they are null until then.
 */
package app.files;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class FileViewHolder extends RecyclerView.ViewHolder {

    public CheckBox checkBox;
    /**
     * Shown only on video rows during binding.
     */
    public FrameLayout period;
    public TextView timeView;
    public View iconContainer;
    public TextView fileName;
    public ImageView videoThumbnail;
    public TextView fileTime;
    public ImageView moreButton;
    public ImageView fileIcon;
    public TextView fileSize;

    public FileViewHolder(View viewItem) {
        super(viewItem);
    }
}
