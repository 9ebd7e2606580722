/*
 * Handles the popup menu of one file row: the chosen item's id picks delete, share, rename or
 * show-download-path for the file at the stored position. Delete and download path open dialogs
 * through ConfirmDialogs, share starts a share intent, and rename opens an edit dialog whose
 * result goes to a RenameWatcher. Each of these four actions also logs the same analytics event.
 */
package app.files;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.PopupMenu;

import dialogs.ConfirmDialogs;

import analytics.Analytics;

import app.dialogs.DeleteConfirmListener;
import app.dialogs.DialogHelper;
import app.dialogs.OwnerClickHandler;
import app.dialogs.TextDialogClickHandler;

import app.res2.IdResources;
import app.res2.LayoutResources;
import app.res2.StringResources2;
import app.res2.StyleResources;

import app.util2.NetworkUtils;

import filemodel.FileItem;

import briderix.HomeItemAction;

import java.io.File;

import polaris.downloader.BrowserApp;

public final class FileMenuListener implements PopupMenu.OnMenuItemClickListener {

    /**
     * The adapter position captured when the menu was built; it is checked against items again at
     * click time.
     */
    public final int position;
    public final FileListAdapter adapter;

    public FileMenuListener(FileListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        // If the list has shrunk since the menu opened, the click does nothing instead of throwing
        // from get.
        if (position < adapter.items.size()) {
            final FileItem file = (FileItem) adapter.items.get(position);
            if (item.getItemId() == IdResources.delete_file) {
                final String msg = adapter.activity.getResources().getString(StringResources2.delete_double_check);
                final String action = adapter.activity.getResources().getString(StringResources2.s_dialog_delete);
                final String action1 = adapter.activity.getResources().getString(StringResources2.report_cancel);

                // Nothing is removed at this point; the deletion is left to the dialog, which is
                // given a DeleteConfirmListener built with the adapter and the file.
                ConfirmDialogs.showConfirm(adapter.activity, null, msg, action, action1
                        , new DeleteConfirmListener(adapter, file, 3));
                final Bundle bundle = new Bundle();
                bundle.putString("action", adapter.category + "_delete");
                Analytics.getInstance();
                Analytics.logEvent(null, "download_downloaded_action");
            } else if (item.getItemId() == IdResources.share) {
                final Bundle bundle = new Bundle();
                bundle.putString("action", adapter.category + "_share");
                Analytics.getInstance();
                Analytics.logEvent(null, "download_downloaded_action");
                FileMenuListener.shareFile(adapter.activity, file.getFilePath());
            } else if (item.getItemId() == IdResources.rename) {
                final Bundle bundle = new Bundle();
                bundle.putString("action", adapter.category + "_rename");
                Analytics.getInstance();
                Analytics.logEvent(null, "download_downloaded_action");
                final String filePath = file.path;
                // Example: the path /sdcard/Download/a.mp4 gives a.mp4 from the Uri. The substring
                // after the last separator is used only when the Uri yields an empty or null
                // segment.
                String originalName = Uri.parse(filePath).getLastPathSegment();
                if (TextUtils.isEmpty(originalName) && filePath.lastIndexOf(File.separator) > -1) {
                    originalName = filePath.substring(filePath.lastIndexOf(File.separator) + 1, filePath.length());
                }
                final String title = adapter.activity.getResources().getString(StringResources2.action_rename);
                final String size_text = Formatter.formatFileSize(adapter.activity, file.size);
                final String save = adapter.activity.getResources().getString(StringResources2.action_save);
                final String cancel = adapter.activity.getResources().getString(StringResources2.action_cancel);
                // The watcher keeps the old path and name so it can skip an unchanged name and
                // build the new path in the same folder.
                final RenameWatcher listener = new RenameWatcher(adapter, filePath, originalName, file);
                showRenameDialog(adapter.activity, title, originalName, size_text, save, cancel, listener);
            } else if (item.getItemId() == IdResources.downloadpath) {
                final Bundle bundle = new Bundle();
                bundle.putString("action", adapter.category + "_showdownloadpath");
                Analytics.getInstance();
                Analytics.logEvent(null, "download_downloaded_action");
                final String path = file.path;
                // The title is read from the application's resources, the message is the full
                // path, and only the copy button is set, with no cancel; HomeItemAction is built
                // with the path.
                ConfirmDialogs.showConfirm(
                        adapter.activity,
                        BrowserApp.instance.getResources().getString(StringResources2.title_download_location),
                        path,
                        adapter.activity.getResources().getString(StringResources2.action_copy),
                        null,
                        new HomeItemAction(3, path)
                );
            }
        }
        // Returns false for every item, whether it was handled or not.
        return false;
    }

    /**
     * Any exception from building or starting the share intent is printed and swallowed, so a
     * failed share leaves the screen unchanged.
     */
    private static void shareFile(Context context, String file_path) {
        try {
            context.startActivity(NetworkUtils.createShareIntent(file_path, context));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds and shows the rename dialog. A null title, text, size, save or cancel each leaves
     * that part out.
     */
    private static void showRenameDialog(Context bcontext, String title, String text, String size_text, String save, String cancel, RenameWatcher listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(bcontext, StyleResources.AppCompatDialogStyle);

        if (title != null) {
            builder.setTitle(title);
        }

        final LayoutInflater inflater = LayoutInflater.from(builder.getContext());
        final EditText fileName;
        final TextView sizeTextView;

        final View layout = inflater.inflate(LayoutResources.dialog_edit_file_name, null);
        fileName = (EditText) layout.findViewById(IdResources.dialog_edit_text);
        sizeTextView = (TextView) layout.findViewById(IdResources.size_text);

        // Clearing the hint leaves only the prefilled name in the field.
        fileName.setHint((CharSequence) null);
        if (text != null) {
            fileName.setText(text);
        }

        if (size_text != null) {
            sizeTextView.setText(size_text);
        } else {
            // INVISIBLE rather than GONE keeps the layout's spacing when no size is given.
            sizeTextView.setVisibility(View.INVISIBLE);
        }
        builder.setView(layout);

        if (save != null) {
            builder.setPositiveButton(save, new TextDialogClickHandler(1, listener, fileName));
        }

        if (cancel != null) {
            // Cancel is also routed to the same watcher, through OwnerClickHandler.
            final OwnerClickHandler cancelListener = new OwnerClickHandler(listener, 2);
            builder.setNegativeButton(cancel, cancelListener);
        }
        // Any exception from showing the dialog or adjusting its width is logged, not rethrown.
        try {
            DialogHelper.adjustDialogWidth(bcontext, builder.show());
        } catch (Exception e) {
            Log.e("DialogHelp", "bad token");
        }
    }
}
