/*
 * Bottom sheet that lists the streams found for a video, lets the user pick one and edit the file
 * name, and passes the choice to a StreamSelectionListener. show() builds the views, fills a
 * StreamListAdapter whose streams and checked lists stay aligned by index, and starts a header
 * fetch for each stream of unknown length. Tapping a row leaves exactly that row checked. Download
 * passes the first checked index and the current name text to the listener. Rename mode moves the
 * extension into fileExtension while the user edits, and OK or cancel adds it back.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import analytics.Analytics;

import extract.StreamSelectionListener;

import java.util.HashSet;

import android.text.TextUtils;
import app.res2.LayoutResources;
import app.res2.StyleResources;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import polaris.downloader.extractor.ExtractorUtils;
import polaris.downloader.extractor.M3U8StreamInfo;
import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

import polaris.downloader.browser.activity.BrowserActivity;

import app.res2.IdResources;
import app.res2.StringResources2;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import app.web.ToastUtils;

import io.reactivex.disposables.Disposable;

public final class DownloadDialog extends BottomSheetDialog implements View.OnClickListener, DialogInterface.OnDismissListener {

    /**
     * Holds the full name with its extension, except while rename mode is on, when the extension
     * is cut off.
     */
    public String fileName;
    public StreamSelectionListener listener;
    /**
     * Includes the dot, for example ".mp4". It is empty when the name has no dot after its first
     * character.
     */
    public String fileExtension;
    public TextView nameLabel;
    public ImageView editIcon;
    public TextView renameLabel;
    public TextView cancelLabel;
    public EditText nameInput;
    public StickyListHeadersListView streamList;
    public StreamListAdapter adapter;
    public FrameLayout listContainer;
    public View renameRow;
    public ImageView okIcon;
    public TextView sizeLabel;
    public Disposable renameTask;
    public BrowserActivity activity;
    public Disposable cancelTask;

    /**
     * The int is the theme style; show() passes BottomSheetEdit.
     */
    public DownloadDialog(Activity owner, int owner_param) {
        super(owner, owner_param);
    }

    /**
     * Shows the streams the page scan found in the tab, grouped into audio and video, the first one
     * picked; the chosen stream goes to listener under the name shown (the video's title with the
     * stream's extension). Streams of unknown size are probed and the list follows.
     */
    public static DownloadDialog show(BrowserActivity activity, StreamSelectionListener listener, VideoInfo videoInfo) {
        DownloadDialog dialog = new DownloadDialog(activity, StyleResources.BottomSheetEdit);
        dialog.activity = activity;
        dialog.listener = listener;
        dialog.setContentView(LayoutResources.dialog_multiple_download);
        dialog.nameInput = dialog.findViewById(IdResources.video_title);
        // nameLabel is the rename_button view and renameLabel is the rename_ok_button view;
        // setRenameMode swaps their visibility.
        dialog.nameLabel = dialog.findViewById(IdResources.rename_button);
        dialog.editIcon = dialog.findViewById(IdResources.rename_icon);
        dialog.cancelLabel = dialog.findViewById(IdResources.rename_cancel_button);
        dialog.renameLabel = dialog.findViewById(IdResources.rename_ok_button);
        dialog.streamList = dialog.findViewById(IdResources.list_view);
        // The dialog handles clicks for all five buttons, and onClick tells them apart by view id.
        for (int id : new int[]{IdResources.cancel_button, IdResources.download_button, IdResources.rename_button,
                IdResources.rename_cancel_button, IdResources.rename_ok_button}) {
            dialog.findViewById(id).setOnClickListener(dialog);
        }
        dialog.setOnDismissListener(dialog);
        // The adapter's inflater comes from dialog.activity, so activity must be set before this
        // line.
        StreamListAdapter adapter = new StreamListAdapter(dialog, dialog);
        dialog.adapter = adapter;
        for (StreamInfo stream : videoInfo.getStreams()) {
            adapter.streams.add(stream);
            // Only the first stream added gets true, because the list is still empty at that
            // point. Three streams give [true, false, false].
            adapter.checked.add(adapter.checked.isEmpty());
            // A non-M3U8 stream with length 0 or less gets a header request on an io thread. The
            // result is delivered on the main thread to DownloadDatabase(1, stream, dialog), and
            // errors go to RxJava's default error consumer.
            if (stream.getLength() <= 0 && !(stream instanceof M3U8StreamInfo)) {
                ExtractorUtils.fetchContentHeader(stream.getUrl(), stream.getRequestHeaders())
                        .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new app.shared.data.DownloadDatabase(1, stream, dialog), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION);
            }
        }
        dialog.streamList.setAdapter(adapter);
        // A tap sets only the tapped position to true and redraws the list, which makes the rows
        // act like radio buttons.
        dialog.streamList.setOnItemClickListener((parent, view, position, id) -> {
            for (int i = 0; i < adapter.checked.size(); i++) {
                adapter.checked.set(i, i == position);
            }
            adapter.notifyDataSetChanged();
        });
        // Requires at least one stream; with none, get(0) throws.
        StreamInfo first = adapter.streams.get(0);
        String title = TextUtils.isEmpty(videoInfo.getTitle()) ? activity.getString(StringResources2.stream_default_title) : videoInfo.getTitle();
        // Tab, backslash, slash, colon, asterisk, question mark, quote, angle brackets and pipe
        // each become "_". A dot and the first stream's extension are then appended. Example:
        // title "a/b: c" with extension mp4 gives "a_b_ c.mp4".
        dialog.fileName = title.replaceAll("[\t\\\\/:*?\"<>|]", "_") + "." + ExtractorUtils.getExtension(first.getMimeType(), first.getUrl());
        dialog.nameInput.setText(dialog.fileName);
        dialog.show();
        return dialog;
    }

    /**
     * Switches between showing and editing the name. Turning it on enables and focuses the field,
     * cuts the extension off fileName, shows the cancel and OK labels, and toggles the soft
     * keyboard. Turning it off only disables the field and swaps the labels back; callers must
     * restore the extension. Example: "clip.v2.mp4" becomes "clip.v2" and ".mp4", while ".hidden"
     * stays whole with an empty extension.
     */
    public final void setRenameMode(boolean enabled) {
        boolean isEnabled = enabled;
        if (isEnabled) {
            nameInput.setEnabled(true);
            nameInput.setSelection(nameInput.getText().length());
            String suffix = ".";
            int index = fileName.lastIndexOf(suffix);
            // The cut extension is kept, so rename OK and cancel can put it back.
            fileExtension = index > 0 ? fileName.substring(index) : "";
            if (index > 0) {
                fileName = fileName.substring(0, index);
                nameInput.setText(fileName);
            }
            nameLabel.setVisibility(View.GONE);
            editIcon.setVisibility(View.GONE);
            cancelLabel.setVisibility(View.VISIBLE);
            renameLabel.setVisibility(View.VISIBLE);
            nameInput.setFocusable(true);
            nameInput.setFocusableInTouchMode(true);
            nameInput.requestFocus();
            InputMethodManager inputMgr = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // toggleSoftInput shows the keyboard when it is hidden.
            inputMgr.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        } else {
            nameInput.setEnabled(false);
            nameLabel.setVisibility(View.VISIBLE);
            cancelLabel.setVisibility(View.GONE);
            editIcon.setVisibility(View.VISIBLE);
            renameLabel.setVisibility(View.GONE);
        }
    }

    /**
     * Dispatches by view id. Download always logs two events and dismisses, even when the listener
     * is null or throws. Rename OK with an empty field only shows the name_empty_prompt toast and
     * stays in edit mode.
     */
    @Override
    public final void onClick(View view) {
        int id = view.getId();
        int id2 = IdResources.cancel_button;
        if (id == id2) {
            dismiss();
        } else {
            id = view.getId();
            int download_button_id = IdResources.download_button;
            if (id == download_button_id) {
                StreamSelectionListener l = listener;
                if (l != null) {
                    try {
                        // Index of the first checked stream, or -1 when none is checked.
                        int number = -1;
                        for (int i = 0; i < adapter.checked.size(); i++) {
                            boolean isChecked = adapter.checked.get(i);
                            if (isChecked) {
                                number = i;
                                break;
                            }
                        }
                        String str2 = nameInput.getText().toString();
                        // Every ".m3u8" in the name becomes ".mp4", so "show.m3u8" is passed as
                        // "show.mp4".
                        l.onStreamSelected(number, str2.replace(".m3u8", ".mp4"));
                    } catch (Exception ignored) {
                    }
                }
                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "download_dialog_video_proactive_download_click");
                Analytics.getInstance().getClass();
                Analytics.logEvent(null, "download_dialog_video_download_click");
                dismiss();
            } else {
                id = view.getId();
                int rename_button_id = IdResources.rename_button;
                if (id == rename_button_id) {
                    setRenameMode(true);
                } else {
                    id = view.getId();
                    int rename_cancel_button_id = IdResources.rename_cancel_button;
                    if (id == rename_cancel_button_id) {
                        setRenameMode(false);
                        // Here fileName is still the name without its extension that was saved on
                        // entry, so any text the user typed is discarded.
                        this.fileName = this.fileName + fileExtension;
                        nameInput.setText(this.fileName);
                    } else {
                        id = view.getId();
                        rename_button_id = IdResources.rename_ok_button;
                        if (id == rename_button_id) {
                            if (nameInput.getText().toString().isEmpty()) {
                                Context context = nameInput.getContext();
                                int promptId = StringResources2.name_empty_prompt;
                                try {
                                    ToastUtils.makeText(promptId, context, 0).show();
                                } catch (Exception ignored) {
                                }
                            } else {
                                setRenameMode(false);
                                // The accepted name gets the extension back, as on cancel.
                                this.fileName = nameInput.getText().toString() + fileExtension;
                                String str = this.fileName;
                                nameInput.setText(str);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * No listener method is called when the sheet is dismissed.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {
        StreamSelectionListener l = listener;
        if (l != null) {
            l.getClass();
        }
    }

    static {
        HashSet<String> qualities = new HashSet<>();
        qualities.add("1080");
        qualities.add("high");
        qualities.add("720");
        qualities.add("480");
        qualities.add("medium");
        qualities.add("360");
        qualities.add("low");
        qualities.add("240");
    }
}
