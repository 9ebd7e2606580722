/*
 * Acts on the image currently shown in a PhotoViewDialog's pager. Share and delete both read the
 * FileItem at the pager's current index in the dialog's image list, so that list and the pager
 * must stay in step. Share builds an intent from the file path. Delete opens a confirm dialog
 * whose listener, DeleteConfirmListener kind 1, receives the dialog and the item.
 */
package app.dialogs;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import filemodel.FileItem;

import dialogs.ConfirmDialogs;

import app.res2.StringResources2;

import app.util2.NetworkUtils;

/**
 * Click handler for the image pager: kind 0 shares the current file, 1 asks to delete it, any other
 * kind closes.
 */
public final class PagerActionHandler implements View.OnClickListener {

    public final int kind;
    public final PhotoViewDialog _this;

    public PagerActionHandler(PhotoViewDialog owner, int kind) {
        this.kind = kind;
        this._this = owner;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0: {
                String location = ((FileItem) _this.getImageUrls().get(_this.getImagePager().getCurrentItem())).getFilePath();
                try {
                    // A failure to share, such as no matching app, is logged and does not crash.
                    _this.getActivity().startActivity(NetworkUtils.createShareIntent(location, _this.getActivity()));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case 1: {
                FileItem item = (FileItem) _this.getImageUrls().get(_this.getImagePager().getCurrentItem());
                AppCompatActivity activity = _this.getActivity();
                String string = activity.getResources().getString(StringResources2.delete_double_check);
                // This branch only asks for confirmation, with a null title, string-resource
                // texts, and the item handed to the listener.
                ConfirmDialogs.showConfirm(activity, null, string, activity.getResources().getString(StringResources2.s_dialog_delete), activity.getResources().getString(StringResources2.report_cancel), new DeleteConfirmListener(1, _this, item));
                break;
            }
            default: {
                _this.dismiss();
                break;
            }
        }

    }
}
