/*
 * Fills the dialog's list with one row per stream in its VideoInfo, builds a StreamItemHolder for
 * each row and tags the row view with it. For each new holder it derives a title safe for file
 * names and an extension, shows a thumbnail or a generic icon, and shows the size or starts a
 * background header fetch for it. It also wires up the rename buttons and the checkbox. Rows share
 * the dialog's selectedHolders and selectedPosition with the holders and check listeners. Every
 * getView call closes rename mode on the drawn row unless that row is selectedPosition.
 */
package app.dialogs;

import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.MimeTypeMap;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import presenter.PreferenceValue;

import io.reactivex.internal.functions.Functions;
import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import polaris.downloader.BrowserApp;
import polaris.downloader.extractor.ExtractorUtils;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

public final class StreamListAdapter2 extends BaseAdapter {
    public final OnloadStreamDialog dialog;

    public StreamListAdapter2(OnloadStreamDialog dialog) {
        super();
        this.dialog = dialog;
    }

    @Override
    public final int getCount() {
        return dialog.videoInfo.getStreams().size();
    }

    @Override
    public final Object getItem(int position) {
        return dialog.videoInfo.getStreams().get(position);
    }

    @Override
    public final long getItemId(int position) {
        return 0L;
    }

    @Override
    public final View getView(int position, View view, ViewGroup viewGroup) {
        OnloadStreamDialog dialog = this.dialog;
        // A holder is built when a new row is inflated or a recycled row comes back for another
        // stream; a row back for its own stream keeps its holder (its tick and its rename state).
        if (view == null || ((StreamItemHolder) view.getTag()).stream != getItem(position)) {
            // A recycled row that belongs to another stream is not reused; a fresh row is inflated
            // and the passed view only serves to read its old holder.
            StreamInfo streamInfo = (StreamInfo) getItem(position);
            view = LayoutInflater.from(dialog.activity).inflate(LayoutResources.dialog_onload_stream_item, null);
            StreamItemHolder streamItemHolder = new StreamItemHolder(dialog);
            streamItemHolder.position = position;
            streamItemHolder.stream = streamInfo;
            streamItemHolder.sizeView = (TextView) view.findViewById(IdResources.length);
            streamItemHolder.renameButton = (TextView) view.findViewById(IdResources.rename_button);
            streamItemHolder.renameIcon = (ImageView) view.findViewById(IdResources.rename_icon);
            streamItemHolder.renameCancelButton = (TextView) view.findViewById(IdResources.rename_cancel_button);
            streamItemHolder.renameOkButton = (TextView) view.findViewById(IdResources.rename_ok_button);
            streamItemHolder.thumbImage = (ImageView) view.findViewById(IdResources.thumb_image);
            streamItemHolder.thumbContainer = view.findViewById(IdResources.thumb_container);
            streamItemHolder.fileIcon = (ImageView) view.findViewById(IdResources.file_icon);
            streamItemHolder.fileIconContainer = view.findViewById(IdResources.file_icon_container);
            streamItemHolder.videoTime = (TextView) view.findViewById(IdResources.video_time);
            streamItemHolder.videoTitleEdit = (EditText) view.findViewById(IdResources.video_title);
            streamItemHolder.selectBox = (CheckBox) view.findViewById(IdResources.select_cb);
            streamItemHolder.editing = false;
            View renameButton = streamItemHolder.renameButton;
            if (renameButton != null) {
                renameButton.setOnClickListener(streamItemHolder);
            }
            View renameCancelButton = streamItemHolder.renameCancelButton;
            if (renameCancelButton != null) {
                renameCancelButton.setOnClickListener(streamItemHolder);
            }
            View renameOkButton = streamItemHolder.renameOkButton;
            if (renameOkButton != null) {
                renameOkButton.setOnClickListener(streamItemHolder);
            }
            // With a single stream, its row is the whole selection. The list is cleared first so
            // that a rebuilt holder replaces the old one, and the checkbox is hidden (8 is
            // View.GONE) because there is nothing to choose.
            if (dialog.videoInfo.getStreams().size() == 1) {
                ArrayList list = dialog.selectedHolders;
                list.clear();
                list.add(streamItemHolder);
                streamItemHolder.selectBox.setVisibility(8);
            }
            streamItemHolder.selectBox.setOnCheckedChangeListener(new StreamCheckListener(streamItemHolder));
            String displayTitle = streamInfo.getDisplayTitle();
            if (TextUtils.isEmpty(displayTitle)) {
                displayTitle = dialog.activity.getString(StringResources2.stream_default_title);
            }
            try {
                // HTML entities and tags in the title are resolved before the character swap, so
                // decoded text is filtered too.
                displayTitle = Html.fromHtml(displayTitle).toString();
                // Replace characters that are not allowed in file names
                Pattern compile = Pattern.compile("[\t\\\\/:\\*\\?\\\"<>\\|]");
                Matcher matcher = compile.matcher(displayTitle);
                // For example, "Part 1: Intro?" becomes "Part 1_ Intro_".
                displayTitle = matcher.replaceAll("_");
                if (displayTitle != null) {
                    // Everything from the last dot onward becomes the extension, so "talk_ part
                    // 2.webm" gives ".webm".
                    int lastIndexOf = displayTitle.lastIndexOf(".");
                    if (lastIndexOf >= 0) {
                        streamItemHolder.extension = displayTitle.substring(lastIndexOf, displayTitle.length());
                    }
                }
                // If the title has no dot, the default is ".mp4". It is replaced by the
                // MimeTypeMap extension for the stream's mime type only when getFileType() is 2
                // and a non-empty extension is returned.
                if (TextUtils.isEmpty(streamItemHolder.extension)) {
                    String extension = ".mp4";
                    try {
                        if (streamInfo.getFileType() == 2) {
                            String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(streamInfo.getMimeType());
                            if (!TextUtils.isEmpty(extensionFromMimeType)) {
                                extension = "." + extensionFromMimeType;
                            }
                        }
                    } catch (Throwable e) {
                        // Any failure in the lookup keeps the ".mp4" default.
                        e.printStackTrace();
                    }
                    streamItemHolder.extension = extension;
                }
                // A title without an extension of its own (a stream label such as "mp4 (Low)")
                // gets the row's, as a rename to the same text gives, so it is saved with it.
                if (displayTitle.lastIndexOf(".") < 0) {
                    displayTitle = displayTitle + streamItemHolder.extension;
                }
            } catch (NullPointerException ignored) {
            }
            // title and the field start out equal and include the extension, which is the resting
            // form StreamItemHolder works from.
            streamItemHolder.title = displayTitle;
            streamItemHolder.videoTitleEdit.setText(displayTitle);
            streamItemHolder.videoTime.setVisibility(8);
            VideoInfo videoInfo = dialog.videoInfo;
            // The thumbnail comes from the VideoInfo rather than the stream, so every row shows
            // the same image. When there is none, a movie icon is shown instead.
            if (TextUtils.isEmpty(videoInfo.getThumb())) {
                streamItemHolder.thumbContainer.setVisibility(8);
                streamItemHolder.fileIconContainer.setVisibility(0);
                ImageView imageView = streamItemHolder.fileIcon;
                String url = streamInfo.getUrl();
                imageView.setImageResource(DrawableIds.ic_movie_white_24dp);
            } else {
                streamItemHolder.fileIconContainer.setVisibility(8);
                streamItemHolder.thumbContainer.setVisibility(0);
                com.bumptech.glide.Glide.with(BrowserApp.instance).load(videoInfo.getThumb()).into(streamItemHolder.thumbImage);
            }
            TextView textView = streamItemHolder.sizeView;
            // A known length is formatted directly. Otherwise, unless the stream is M3U8 by mime
            // type or extension, the headers are fetched on subscribeScheduler and handed on
            // observeScheduler to a PreferenceValue built with this holder, stream and size view.
            // Errors go to RxJava's default error consumer. M3U8 streams without a length show no
            // size.
            if (streamInfo.getLength() > 0) {
                textView.setText(Formatter.formatFileSize(dialog.activity, streamInfo.getLength()));
            } else if (!ExtractorUtils.isM3U8MimeType(streamInfo.getMimeType()) && !ExtractorUtils.isM3U8Ext(ExtractorUtils.getExtension(streamInfo.getMimeType(), streamInfo.getUrl()))) {
                ExtractorUtils.fetchContentHeader(streamInfo.getUrl(), streamInfo.getRequestHeaders()).subscribeOn(dialog.subscribeScheduler).observeOn(dialog.observeScheduler).subscribe(new PreferenceValue(5, streamItemHolder, streamInfo, textView, false), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
            }
            // The tag holds this row's holder; the stream identity check above and the lookup
            // below read it back.
            view.setTag(streamItemHolder);
            View downloadButton = view.findViewById(IdResources.download_button);
            if (downloadButton != null) {
                downloadButton.setOnClickListener(streamItemHolder);
            }
            View cancelButton = view.findViewById(IdResources.cancel_button);
            if (cancelButton != null) {
                cancelButton.setOnClickListener(streamItemHolder);
            }
        }
        StreamItemHolder holder = (StreamItemHolder) view.getTag();
        // Only the row whose rename was started keeps rename mode. Any other row drawn here is
        // closed, and if it was editing, its extension is appended again.
        if (dialog.selectedPosition != position) {
            holder.setEditing(Boolean.FALSE);
        }
        return view;
    }
}
