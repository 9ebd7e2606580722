/*
 * Handles a dialog button press according to the index fixed at construction. Only index 6 does
 * more than let the dialog close.
 */
package listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;

import polaris.downloader.settings.activity.StorageSettingActivity;

/**
 * A download dialog's button by index. Index 6 is "Change" of the save-folder-unavailable dialog:
 * it opens the storage settings to pick another folder. The other indexes are the dialogs' cancel
 * and pause buttons: the dialog only closes and the download stays as it is.
 */
public final class IndexClickListener implements DialogInterface.OnClickListener {
    public final int index;

    public IndexClickListener(int index) {
        this.index = index;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // A Dialog is needed to reach a Context, so for index 6 any other DialogInterface does
        // nothing.
        if (index == 6 && dialog instanceof Dialog) {
            Dialog owner = (Dialog) dialog;
            // The settings screen starts with no extras, so it opens in its default state.
            owner.getContext().startActivity(new Intent(owner.getContext(), StorageSettingActivity.class));
        }
    }
}
