/*
 * Binds a list of FileItem entries to rows, or to grid cells for the "pic" category, choosing
 * icons, previews and text from the item and the adapter's category. onCreateViewHolder inflates a
 * layout by category and fills a FileViewHolder's view fields. onBindViewHolder reads those fields
 * to show name, date or time, size and an icon, and starts background threads for video rows and
 * APK icons. In selection mode each row's checkbox is tied to selectedPaths through
 * CheckChangeListener, and toggleSelection keeps that list and the activity's count in step.
 */
package app.files;

import app.browser.tasks.ActionClickListener;

import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;

import filemodel.FileItem;
import presentation.ConnectionCallback;

import com.bumptech.glide.Glide;

import polaris.downloader.download.DownloadClickListener;
import polaris.downloader.download.DownloadLongClickListener;
import polaris.downloader.filesmanager.sub.FilesListActivity;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;

public final class FileListAdapter extends RecyclerView.Adapter {

    /**
     * Compared against "pic", "video", "apk", "audio", "doc" and "other" when creating and binding
     * rows; any other value gets the generic file icon.
     */
    public String category;
    /**
     * Holds FileItem objects read by position; a null entry is skipped at bind time, and its size
     * is the item count.
     */
    public ArrayList items;
    /**
     * Paths of the selected files; adding only through toggleSelection never creates a duplicate,
     * and membership here sets each checkbox on bind.
     */
    public ArrayList selectedPaths;
    /**
     * Receives showSelectedCount and supplies the presenter used for renames; the activity field
     * below is the Context for resources and formats.
     */
    public FilesListActivity listActivity;
    public DateFormat dateFormat;
    public DateFormat timeFormat;
    public FilesListActivity activity;
    public boolean showHidden;
    /**
     * When true, rows show checkboxes instead of the options button, and toggleSelection acts only
     * while it is true; visible rows change only when they are rebound.
     */
    public boolean selectionMode;
    public boolean allSelected;

    /**
     * items is the list the screen fills; dates show in the user's date format, and today's files
     * in the time format.
     */
    public FileListAdapter(String category, ArrayList items, FilesListActivity listActivity, FilesListActivity activity) {
        this.category = category;
        this.items = items;
        this.listActivity = listActivity;
        this.activity = activity;
        this.selectedPaths = new ArrayList();
        this.dateFormat = android.text.format.DateFormat.getDateFormat(activity);
        this.timeFormat = android.text.format.DateFormat.getTimeFormat(activity);
    }

    /**
     * Adds path if it is absent, or removes its first equal entry if present, then reports the new
     * size to listActivity. Nothing happens outside selection mode or when the list is null.
     * Example: with [a, b] selected, toggling b leaves [a] and shows 1; toggling c then gives [a,
     * c] and shows 2.
     */
    public static void toggleSelection(FileListAdapter adapter, String path) {
        if (adapter.selectionMode) {
            final ArrayList selectedPaths;
            if ((selectedPaths = adapter.selectedPaths) != null) {
                boolean exists = selectedPaths.contains(path);
                if (exists) {
                    final Iterator iterator = selectedPaths.iterator();
                    while (iterator.hasNext()) {
                        if (TextUtils.equals((String) iterator.next(), path)) {
                            iterator.remove();
                            break;
                        }
                    }
                } else {
                    selectedPaths.add(path);
                }
                adapter.listActivity.showSelectedCount(selectedPaths.size());
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FileViewHolder viewHolder = (FileViewHolder) holder;
        // Detach the recycled holder's listener first, so the setChecked call further down does
        // not fire the previous file's CheckChangeListener and toggle the wrong path.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        final FileItem file = (FileItem) items.get(position);
        // A null entry binds nothing, so the recycled views keep whatever they last showed.
        if (file != null) {
            final String category = this.category;
            boolean is_pic = category.equals("pic");
            final ImageView preview = viewHolder.videoThumbnail;
            // Grid cells for "pic" show only the image, so name, time, size and the preview and
            // icon visibility switch are handled for list rows only.
            if (!is_pic) {
                viewHolder.fileName.setText(file.name);
                final Date date = new Date(file.lastModified);
                // Start of today: older files show the date, today's files show the time.
                Calendar c = Calendar.getInstance();
                c.set(11, 0);
                c.set(12, 0);
                c.set(13, 0);
                c.set(14, 0);
                final String time_text;
                // Example: at 15:00, a file modified yesterday at 23:00 is before midnight and
                // shows its date, while one modified today at 08:00 shows its time.
                if (date.before(c.getTime())) {
                    time_text = this.dateFormat.format(date);
                } else {
                    time_text = this.timeFormat.format(date);
                }
                viewHolder.fileTime.setText(time_text);
                final String size_text;
                final long length = file.size;
                // A negative size means unknown and shows the unknown string; zero is still
                // formatted as a size.
                if (length >= 0) {
                    size_text = Formatter.formatFileSize(activity, length);
                } else {
                    size_text = activity.getResources().getString(StringResources2.unknown);
                }
                viewHolder.fileSize.setText(size_text);
                boolean is_video = category.equals("video");
                final View file_icon_container = viewHolder.iconContainer;
                // Video rows swap the icon container for the preview and show the period view;
                // other list rows do the reverse, which also resets views recycled from a video
                // row.
                if (is_video) {
                    preview.setVisibility(View.VISIBLE);
                    file_icon_container.setVisibility(View.GONE);
                    viewHolder.period.setVisibility(View.VISIBLE);
                    new Thread(new androidx.fragment.app.c_2(this, file, viewHolder, 20)).start();
                } else {
                    preview.setVisibility(View.GONE);
                    file_icon_container.setVisibility(View.VISIBLE);
                }
            }
            final ImageView icon_view = viewHolder.fileIcon;
            switch (category) {
                case "pic":
                    // Image and video previews load from the file path through Glide, with the
                    // request bound to the preview view.
                    Glide.with(preview).load(file.getFilePath()).into(preview);
                    break;
                case "apk":
                    icon_view.setImageResource(DrawableIds.ic_apk_white_24dp);
                    // The placeholder is set first so a recycled view does not keep another file's
                    // icon; the background loader replaces it only if an APK icon is found.
                    new Thread(new ThumbnailLoader(this, file.path, icon_view, 0)).start();
                    break;
                case "audio":
                    icon_view.setImageResource(DrawableIds.ic_music_note_white_24dp);
                    break;
                case "doc":
                    icon_view.setImageResource(DrawableIds.ic_document_white_24dp);
                    break;
                case "video":
                    Glide.with(preview).load(file.getFilePath()).into(preview);
                    break;
                case "other":
                    // For "other", the icon follows the category derived from the file name, and
                    // anything unrecognised gets the generic icon.
                    final String category1 = ConnectionCallback.categoryOf(file.name);
                    if ("audio".equals(category1)) {
                        icon_view.setImageResource(DrawableIds.ic_music_note_white_24dp);
                    } else if ("apk".equals(category1)) {
                        icon_view.setImageResource(DrawableIds.ic_apk_white_24dp);
                        new Thread(new ThumbnailLoader(this, file.path, icon_view, 1)).start();
                    } else if ("doc".equals(category1)) {
                        icon_view.setImageResource(DrawableIds.ic_document_white_24dp);
                    } else {
                        icon_view.setImageResource(DrawableIds.ic_insert_drive_file_black_24dp);
                    }
                    break;
                default:
                    icon_view.setImageResource(DrawableIds.ic_insert_drive_file_black_24dp);
                    break;
            }
            final boolean selecting = this.selectionMode;
            final CheckBox checkbox = viewHolder.checkBox;
            final ImageView options_view = viewHolder.moreButton;
            // The checkbox is checked from selectedPaths before its listener is attached, so
            // restoring its state does not call toggleSelection. Hiding the options button also
            // clears its click listener. The grid layout's options button is left untouched in
            // both branches.
            if (selecting) {
                if (!is_pic) {
                    options_view.setVisibility(View.GONE);
                    options_view.setOnClickListener(null);
                }
                checkbox.setVisibility(View.VISIBLE);
                checkbox.setChecked(selectedPaths.contains(file.path));
                checkbox.setOnCheckedChangeListener(new CheckChangeListener(this, file));
            } else {
                checkbox.setVisibility(View.GONE);
                checkbox.setOnCheckedChangeListener(null);
                if (!is_pic) {
                    options_view.setVisibility(View.VISIBLE);
                    options_view.setOnClickListener(new ActionClickListener(4, this, viewHolder, false));
                }
            }
            // Click and long-click listeners are rebuilt on each bind, so they capture this row's
            // file and holder.
            viewHolder.itemView.setOnClickListener(new DownloadClickListener(this, file, viewHolder, 1));
            viewHolder.itemView.setOnLongClickListener(new DownloadLongClickListener(this, viewHolder, 1));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view;
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The layout depends only on category, so viewType is ignored and every holder from one
        // adapter shares a single layout.
        if (android.text.TextUtils.equals(this.category, "pic")) {
            view = inflater.inflate(LayoutResources.file_grid_item, parent, false);
        } else {
            view = inflater.inflate(LayoutResources.file_list_item, parent, false);
        }
        FileViewHolder viewHolder = new FileViewHolder(view);
        // The holder's view fields are filled here once per inflated view and read again on every
        // rebind.
        viewHolder.fileName = (TextView) view.findViewById(IdResources.file_name);
        viewHolder.fileSize = (TextView) view.findViewById(IdResources.file_size);
        viewHolder.fileTime = (TextView) view.findViewById(IdResources.file_time);
        viewHolder.videoThumbnail = (ImageView) view.findViewById(IdResources.video_thumbnail);
        viewHolder.iconContainer = (View) view.findViewById(IdResources.file_icon_container);
        viewHolder.fileIcon = (ImageView) view.findViewById(IdResources.file_icon);
        viewHolder.moreButton = (ImageView) view.findViewById(IdResources.more);
        viewHolder.checkBox = (CheckBox) view.findViewById(IdResources.check_box);
        viewHolder.period = view.findViewById(IdResources.period);
        viewHolder.timeView = (TextView) view.findViewById(IdResources.time);
        return viewHolder;
    }

    @Override
    public final int getItemCount() {
        // items must be non-null; the count comes straight from it with no filtering.
        return items.size();
    }
}
