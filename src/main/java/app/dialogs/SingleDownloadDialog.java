/*
 * Bottom sheet that shows one file before it is downloaded and lets the user rename it. The
 * constructor loads the layout, looks up the views and registers itself as the click and dismiss
 * listener. bindFileInfo then fills in the cleaned name, the extension, an icon chosen from the
 * file type, and the size, fetching the size from the URL's header when it is unknown. fileName,
 * fileExtension and fileSize are shared between bindFileInfo, setRenameMode and onClick, and the
 * download button hands fileSize and fileName to the ResultListener. bindFileInfo must run before
 * the download button is pressed, or the reported name and size are unset.
 */
package app.dialogs;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import app.res2.DrawableIds;
import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.res2.StyleResources;
import presentation.ConnectionCallback;
import app.web.ToastUtils;
import app.dispatch2.TaggedDispatcher;
import di.AppComponent;
import com.bumptech.glide.Glide;
import io.reactivex.Scheduler;
import io.reactivex.internal.functions.Functions;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.regex.Pattern;

import polaris.downloader.BrowserApp;
import polaris.downloader.extractor.ExtractorUtils;

public final class SingleDownloadDialog extends BottomSheetDialog implements View.OnClickListener, DialogInterface.OnDismissListener {
    /**
     * Optional; when it is null, the download button only closes the sheet.
     */
    public ResultListener callback;
    /**
     * The extension including its leading dot, such as .mp4. setRenameMode appends it back to the
     * edited title.
     */
    public String fileExtension;
    /**
     * Zero or less means the size is unknown, which makes bindFileInfo request it from the header.
     */
    public long fileSize;
    /**
     * The full cleaned name including its extension. It is replaced by the edited title when a
     * rename is confirmed.
     */
    public String fileName;
    public String url;
    public final Scheduler mainScheduler;
    public final Scheduler ioScheduler;
    public final Activity activity;
    public final TextView sizeText;
    public final TextView videoTime;
    public final TextView renameButton;
    public final TextView renameOkButton;
    public final TextView renameCancelButton;
    public final ImageView renameIcon;
    public final EditText titleEdit;
    public final ImageView thumbImage;
    public final View thumbContainer;
    public final ImageView fileIcon;
    public final View fileIconContainer;

    public SingleDownloadDialog(Activity activity) {
        super(activity, StyleResources.BottomSheetEdit);
        this.activity = activity;
        AppComponent component = com.android.billingclient.api.e0_2.k();
        this.ioScheduler = (Scheduler) component.executorsProvider.get();
        // Both schedulers come from the app component and are used only for the header request in
        // bindFileInfo.
        this.mainScheduler = (Scheduler) component.mainSchedulerProvider.get();

        // The layout must be set before the findViewById calls below, or those lookups would not
        // find the views.
        setContentView(LayoutResources.dialog_single_download);

        this.sizeText = this.findViewById(IdResources.length);
        this.renameButton = this.findViewById(IdResources.rename_button);
        this.renameIcon = this.findViewById(IdResources.rename_icon);
        this.renameCancelButton = this.findViewById(IdResources.rename_cancel_button);
        this.renameOkButton = this.findViewById(IdResources.rename_ok_button);

        this.thumbImage = this.findViewById(IdResources.thumb_image);
        this.thumbContainer = findViewById(IdResources.thumb_container);
        this.fileIcon = this.findViewById(IdResources.file_icon);
        this.fileIconContainer = findViewById(IdResources.file_icon_container);
        this.videoTime = this.findViewById(IdResources.video_time);

        this.titleEdit = this.findViewById(IdResources.video_title);

        this.findViewById(IdResources.download_button).setOnClickListener(this);
        this.findViewById(IdResources.cancel_button).setOnClickListener(this);
        this.findViewById(IdResources.rename_button).setOnClickListener(this);
        this.findViewById(IdResources.rename_ok_button).setOnClickListener(this);
        this.findViewById(IdResources.rename_cancel_button).setOnClickListener(this);

        // Tapping outside the sheet closes it, which also reaches onDismiss.
        this.setCanceledOnTouchOutside(true);
        this.setOnDismissListener(this);
    }

    /**
     * The Boolean is unboxed, so passing null throws NullPointerException.
     */
    public final void setRenameMode(Boolean renameMode) {
        if (renameMode) {

            this.titleEdit.setEnabled(true);
            this.titleEdit.setSelection(this.titleEdit.getText().length());
            if (this.fileName != null) {
                int index = this.fileName.lastIndexOf(".");

                // A dot at index 0 is not treated as the start of an extension: for clip.mp4 the
                // field shows clip, while .mp4 on its own is left unchanged.
                if (index > 0) {
                    this.titleEdit.setText(this.fileName.substring(0, index));
                }
            }

            // INVISIBLE keeps the size label's space in the layout while the OK and cancel buttons
            // show. The rename button and icon use GONE instead.
            this.sizeText.setVisibility(View.INVISIBLE);
            this.renameButton.setVisibility(View.GONE);
            this.renameIcon.setVisibility(View.GONE);
            this.renameOkButton.setVisibility(View.VISIBLE);
            this.renameCancelButton.setVisibility(View.VISIBLE);

            this.titleEdit.setFocusable(true);
            this.titleEdit.setFocusableInTouchMode(true);
            this.titleEdit.requestFocus();
            ((InputMethodManager)this.activity.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);


        } else {
            this.titleEdit.setEnabled(false);

            // Leaving rename mode always re-adds the extension: a title of clip with extension
            // .mp4 becomes clip.mp4.
            if (this.titleEdit.getText() != null && this.fileExtension != null) {
                this.titleEdit.setText(this.titleEdit.getText().toString() + this.fileExtension);
            }

            this.sizeText.setVisibility(View.VISIBLE);
            this.renameButton.setVisibility(View.VISIBLE);
            this.renameIcon.setVisibility(View.VISIBLE);
            this.renameOkButton.setVisibility(View.GONE);
            this.renameCancelButton.setVisibility(View.GONE);
        }
    }

    /** Decodes HTML entities, then turns tab, \ / : * ? " < > and | into "_". */
    private static String cleanName(String text) {
        return Pattern.compile("[\t\\\\/:\\*\\?\\\"<>\\|]").matcher(Html.fromHtml(text).toString()).replaceAll("_");
    }

    /**
     * url and fileSize are reset on every call. fileExtension is replaced only when the name
     * contains a dot, so otherwise it keeps any earlier value.
     */
    public final void bindFileInfo(long fileSize, String fileName, String url) {
        this.url = url;
        this.fileSize = fileSize;

        if (fileName != null) {
            int index = fileName.lastIndexOf(".");
            if (index >= 0) {
                // Takes the text from the last dot onward, dot included: movie.final.mp4 gives
                // .mp4, and a name ending in a dot gives just the dot.
                this.fileExtension = cleanName(fileName.substring(index, fileName.length()));
            }
        }

        // fileName must be non-null here. HTML entities are decoded, then tab, \ / : * ? "
        // < > and | become "_". For example, "a/b&amp;c" becomes
        // "a_b&c".
        this.fileName = cleanName(fileName);
        this.titleEdit.setText(this.fileName);
        // The duration label is always hidden here.
        videoTime.setVisibility(View.GONE);

        String thumb = null;
        if (TextUtils.isEmpty(thumb)) {
            this.thumbContainer.setVisibility(View.GONE);
            fileIconContainer.setVisibility(View.VISIBLE);

            String extension = MimeTypeMap.getFileExtensionFromUrl(url);
            String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);


            // The category comes first from the MIME type of the URL's extension. Only when that
            // gives other and a file extension is known is the extension tried instead.
            String category = ConnectionCallback.categoryOfMimeType(mimeType);
            if ("other".equals(category) && !TextUtils.isEmpty(this.fileExtension)) {

                category = ConnectionCallback.categoryOfExtension(this.fileExtension);
            }
            int id;
            // category must be non-null, since a switch on a null String throws
            // NullPointerException. Unlisted values fall to default and get the generic icon.
            switch (category) {
                default:
                case "other":
                    id = DrawableIds.ic_other_white_24dp;
                    break;
                case "video":
                    id = DrawableIds.ic_movie_white_24dp;
                    break;
                case "audio":
                    id = DrawableIds.ic_music_note_white_24dp;
                    break;
                case "pic":
                    id = DrawableIds.ic_photo_white_24dp;
                    break;
                case "apk":
                    id = DrawableIds.ic_apk_white_24dp;
                    break;
                case "doc":
                    id = DrawableIds.ic_document_white_24dp;
                    break;
            }
            fileIcon.setImageResource(id);
        } else {
            this.fileIconContainer.setVisibility(View.GONE);
            this.thumbContainer.setVisibility(View.VISIBLE);
            Glide.with(BrowserApp.mainApp).load((String) null).into(this.thumbImage);
        }
        // An unknown size returns early, leaving the size label to the header result handled by
        // TaggedDispatcher on the main scheduler.
        if (this.fileSize <= 0) {
            // Size unknown: fetch it from the content header
            ExtractorUtils.fetchContentHeader(this.url).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(new TaggedDispatcher(26, this), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION);
            return;
        }

        // Formatter turns the byte count into a short, locale-aware string for the label.
        sizeText.setText(Formatter.formatFileSize(this.activity, this.fileSize));
    }

    @Override
    public final void onClick(View v) {
        // Cancel only dismisses the sheet; the callback is not called.
        if (v.getId() == IdResources.cancel_button) {
            this.dismiss();
        } else if (v.getId() == IdResources.download_button) {
            if (this.callback != null) {
                // Reports the stored fileName, not the field's current text, so a rename that has
                // not been confirmed is not passed on.
                this.callback.onResult(this.fileSize, this.fileName);
            }
            this.setRenameMode(false);
            this.dismiss();
        } else if (v.getId() == IdResources.rename_button) {
            this.setRenameMode(true);
        } else if (v.getId() == IdResources.rename_cancel_button) {
            // Restores the field to the stored name without its extension, or to the whole name
            // when it has no dot past the first character. setRenameMode(false) then appends the
            // extension, so for clip.mp4 the field ends as clip.mp4.
            if (this.fileName != null) {
                int index = this.fileName.lastIndexOf(".");

                if (index > 0) {
                    this.titleEdit.setText(this.fileName.substring(0, index));
                } else {
                    this.titleEdit.setText(this.fileName);
                }
            }
            this.setRenameMode(false);
        } else if (v.getId() == IdResources.rename_ok_button) {
            // An empty title only shows a toast and keeps rename mode open. Any exception from
            // building the toast is ignored, and rename mode still stays open.
            if (this.titleEdit.getText().toString().isEmpty()) {
                try {
                    ToastUtils.makeText(StringResources2.name_empty_prompt, this.titleEdit.getContext(), Toast.LENGTH_SHORT).show();
                    return;
                } catch (Exception unused) {
                    return;
                }
            }
            // setRenameMode(false) runs first so the extension is appended before the field is
            // read: typing holiday with extension .mp4 stores holiday.mp4.
            this.setRenameMode(false);
            this.fileName = this.titleEdit.getText().toString();
        }
    }

    /**
     * Registered in the constructor; it does nothing when the sheet closes.
     */
    @Override
    public final void onDismiss(DialogInterface dialog) {

    }
}
