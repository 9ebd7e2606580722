/*
 * Holds one stream row's views and rename state, and handles the row's rename, confirm and cancel
 * buttons. At rest, the title field shows the full name including the extension. Entering rename
 * mode strips the extension, and leaving it appends the extension again, so title and the field
 * hold whole names between edits. Starting a rename records the row in the dialog's
 * selectedPosition so the adapter can close other rows' edits.
 */
package app.dialogs;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import app.res2.IdResources;
import app.res2.StringResources2;
import app.web.ToastUtils;

import polaris.downloader.extractor.model.StreamInfo;

public final class StreamItemHolder implements View.OnClickListener {
    public final OnloadStreamDialog dialog;
    public TextView sizeView;
    public ImageView thumbImage;
    public ImageView fileIcon;
    public TextView videoTime;
    public EditText videoTitleEdit;
    public TextView renameButton;
    public ImageView renameIcon;
    public TextView renameOkButton;
    public TextView renameCancelButton;
    public View thumbContainer;
    public View fileIconContainer;
    public CheckBox selectBox;
    /**
     * True while the row is in rename mode. setEditing returns early when asked for the current
     * state, so the extension is never appended twice.
     */
    public boolean editing;
    public String title;
    /**
     * Set by the adapter and includes the leading dot, e.g. ".mp4".
     */
    public String extension;
    public StreamInfo stream;
    public int position;

    public StreamItemHolder(OnloadStreamDialog dialog) {
        this.dialog = dialog;
    }

    public final void setEditing(Boolean bool) {
        if (editing == bool.booleanValue()) {
            return;
        }
        editing = bool.booleanValue();
        if (bool) {
            videoTitleEdit.setEnabled(true);
            EditText editText = videoTitleEdit;
            editText.setSelection(editText.getText().length());
            String str = title;
            if (str != null) {
                // Only a dot after the first character counts: "clip.mp4" is shown as "clip",
                // while ".mp4" or a name without a dot stays whole.
                int lastIndexOf = str.lastIndexOf(".");
                if (lastIndexOf > 0) {
                    videoTitleEdit.setText(title.substring(0, lastIndexOf));
                }
            }
            sizeView.setVisibility(View.INVISIBLE);
            renameButton.setVisibility(View.GONE);
            renameIcon.setVisibility(View.GONE);
            renameOkButton.setVisibility(View.VISIBLE);
            renameCancelButton.setVisibility(View.VISIBLE);
            videoTitleEdit.setFocusable(true);
            videoTitleEdit.setFocusableInTouchMode(true);
            videoTitleEdit.requestFocus();
            ((InputMethodManager) dialog.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);
            return;
        }
        videoTitleEdit.setEnabled(false);
        // Leaving rename mode appends the extension to whatever was typed: "holiday" with
        // extension ".mp4" becomes "holiday.mp4".
        if (!(videoTitleEdit.getText() == null || extension == null)) {
            videoTitleEdit.setText(videoTitleEdit.getText().toString() + extension);
        }
        sizeView.setVisibility(View.VISIBLE);
        renameButton.setVisibility(View.VISIBLE);
        renameIcon.setVisibility(View.VISIBLE);
        renameOkButton.setVisibility(View.GONE);
        renameCancelButton.setVisibility(View.GONE);
    }

    @Override
    public final void onClick(View view) {
        if (view.getId() == IdResources.rename_button) {
            // Recorded before notifyDataSetChanged so that the redraw takes every other row out of
            // rename mode.
            dialog.selectedPosition = position;
            setEditing(Boolean.TRUE);
            ((BaseAdapter) dialog.listView.getAdapter()).notifyDataSetChanged();
        } else if (view.getId() == IdResources.rename_cancel_button) {
            // Restores the stripped title first; setEditing(FALSE) then appends the extension, so
            // "clip.mp4" goes to "clip" and back to "clip.mp4".
            String str = title;
            if (str != null) {
                int lastIndexOf = str.lastIndexOf(".");
                if (lastIndexOf > 0) {
                    videoTitleEdit.setText(title.substring(0, lastIndexOf));
                } else {
                    videoTitleEdit.setText(title);
                }
            }
            setEditing(Boolean.FALSE);
        } else if (view.getId() == IdResources.rename_ok_button) {
            // An empty name shows the prompt and keeps the row in rename mode. Any exception from
            // the toast is ignored.
            if (videoTitleEdit.getText().toString().isEmpty()) {
                try {
                    ToastUtils.makeText(StringResources2.name_empty_prompt, videoTitleEdit.getContext(), 0).show();
                } catch (Exception ignored) {
                }
                return;
            }
            // The order matters: leaving rename mode appends the extension, so title is stored
            // with it and a later rename can strip it again.
            setEditing(Boolean.FALSE);
            title = videoTitleEdit.getText().toString();
        }
    }
}
