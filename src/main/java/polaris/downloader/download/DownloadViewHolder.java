/*
 * RecyclerView row holder whose views live in public fields; the constructor sets none of them, so
 * each stays null until other code assigns it.
 */
package polaris.downloader.download;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

public final class DownloadViewHolder extends RecyclerView.ViewHolder {
    public TextView nameText;
    public TextView sizeText;
    public TextView statusText;
    public ProgressBar progressBar;
    public ImageView iconView;
    public ImageView moreButton;
    public ImageView actionView;
    public CheckBox checkBox;

    public DownloadViewHolder(View view) {
        super(view);
    }
}
