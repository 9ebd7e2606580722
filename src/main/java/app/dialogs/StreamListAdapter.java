/*
 * Adapter for the download sheet's list with sticky headers. DownloadDialog.show fills streams and
 * checked as parallel lists, where checked holds the selection state at the same index. getView
 * draws each row's radio icon, title and size. getHeaderView labels groups of rows, using file
 * type 1 for audio and 2 for video.
 */
package app.dialogs;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;

import polaris.downloader.extractor.M3U8StreamInfo;
import polaris.downloader.extractor.model.StreamInfo;

import app.res2.ColorIds;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public final class StreamListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    public final DownloadDialog owner;
    public final LayoutInflater inflater;
    public final ArrayList<StreamInfo> streams = new ArrayList<>();
    /**
     * Must stay the same length as streams, since getView reads both at the same position.
     */
    public final ArrayList<Boolean> checked = new ArrayList<>();

    /**
     * download becomes owner; dialog only supplies the activity for the inflater. show() passes
     * the same dialog for both.
     */
    public StreamListAdapter(DownloadDialog download, DownloadDialog dialog) {
        owner = download;
        inflater = LayoutInflater.from(dialog.activity);
    }

    /**
     * The header id is the file type, so neighbouring rows with the same type share one header.
     */
    @Override
    public final long getHeaderId(int position) {
        return streams.get(position).getFileType();
    }

    @Override
    public final int getCount() {
        return streams.size();
    }

    @Override
    public final Object getItem(int position) {
        // A position at or past the end returns null instead of throwing.
        if (position < streams.size()) {
            return streams.get(position);
        }
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {
        ItemHolder holder;

        View convertView2 = convertView;
        // A new row is inflated and its views cached in an ItemHolder tag, while a recycled row
        // reuses its holder. Because of that, every view below must be set on each call, or it
        // would keep the state of an earlier stream.
        if (convertView2 == null) {
            holder = new ItemHolder();
            convertView2 = inflater.inflate(LayoutResources.dialog_multiple_download_item, parent, false);

            holder.radioIcon = (ImageView) convertView2.findViewById(IdResources.radio_icon);
            holder.itemTitle = (TextView) convertView2.findViewById(IdResources.item_title);
            holder.itemDetail = (TextView) convertView2.findViewById(IdResources.item_detail);
            holder.itemExist = (ImageView) convertView2.findViewById(IdResources.item_exist);

            convertView2.setTag(holder);
        } else {
            holder = (ItemHolder) convertView2.getTag();
        }

        final StreamInfo streamInfo = streams.get(position);
        final boolean isChecked = checked.get(position);

        holder.radioIcon
                .setImageResource(isChecked
                        ? DrawableIds.ic_radio_button_checked_blue_24dp
                        : DrawableIds.ic_radio_button_unchecked_black_24dp);

        String title = streamInfo.getDisplayTitle();
        boolean isTitleEmpty = TextUtils.isEmpty(title);
        // A null or empty display title falls back to stream_default_title.
        if (isTitleEmpty) {
            title = owner.activity.getString(StringResources2.stream_default_title);
        }

        holder.itemTitle.setText(title);

        title = streamInfo.getDisplayTitle();
        holder.itemTitle.setTextColor(ContextCompat.getColor(owner.activity,
                isChecked ? ColorIds.download_title_selected : ColorIds.download_title));

        // M3U8 rows hide both the size and the exist icon. Other rows hide the exist icon, and
        // also hide the size when the length is 0 or less. INVISIBLE keeps the space the view
        // takes up.
        if (streamInfo instanceof M3U8StreamInfo) {
            holder.itemDetail.setVisibility(View.INVISIBLE);
            holder.itemExist.setVisibility(View.INVISIBLE);
        }
        else {
            holder.itemDetail.setVisibility(View.VISIBLE);
            holder.itemExist.setVisibility(View.INVISIBLE);

            long length = streamInfo.getLength();
            boolean isLengthValid = length > 0;
            if (isLengthValid) {
                // Turns the byte count into short text with a unit, coloured by whether the row is
                // checked.
                holder.itemDetail.setText(Formatter.formatFileSize(owner.activity, length));
                holder.itemDetail.setTextColor(ContextCompat.getColor(owner.activity,
                        isChecked ? ColorIds.download_subtitle_selected : ColorIds.download_subtitle));
            }
            else {
                holder.itemDetail.setVisibility(View.INVISIBLE);
            }
        }

        return convertView2;
    }

    @Override
    public final View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderHolder holder;

        View convertView2 = convertView;
        if (convertView2 == null) {
            holder = new HeaderHolder();
            convertView2 = inflater.inflate(LayoutResources.dialog_multiple_download_item_header, parent, false);
            holder.headerTitle = (TextView) convertView2.findViewById(IdResources.header_title);
            convertView2.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView2.getTag();
        }

        StreamInfo streamInfo = streams.get(position);
        int fileType = streamInfo.getFileType();
        // Any other file type leaves the text the recycled header view already had.
        if (fileType == 1) {
            holder.headerTitle.setText(StringResources2.stream_type_audio);
        } else if (fileType == 2) {
            holder.headerTitle.setText(StringResources2.stream_type_video);
        }
        return convertView2;
    }
}
