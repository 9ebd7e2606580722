package listeners;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import polaris.downloader.settings.activity.StorageSettingActivity;

/**
 * A plain button of a download dialog; code says which dialog it belongs to. Code 6 is "Change" on
 * the save-folder-unavailable dialog and opens the storage settings; every other code is a cancel
 * or pause button and only closes the dialog.
 */
public final class IndexClickListener implements DialogInterface.OnClickListener {
    public final int code;

    public IndexClickListener(int code) {
        this.code = code;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (code == 6 && dialog instanceof Dialog) {
            Context context = ((Dialog) dialog).getContext();
            context.startActivity(new Intent(context, StorageSettingActivity.class));
        }
        dialog.dismiss();
    }
}
