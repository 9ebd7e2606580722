/*
 * Forwards a back key press to the browser activity's back handling and claims every key event the
 * dialog receives.
 */
package app.browser.listeners;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.ViewGroup;

import polaris.downloader.browser.activity.BrowserActivity;

public final class BackKeyDialogListener implements DialogInterface.OnKeyListener {
    public final BrowserActivity activity;


    public BackKeyDialogListener(BrowserActivity activity) {
        this.activity = activity;
    }

    @Override
        public final boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
        ViewGroup.LayoutParams layoutParams = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
        // 4 is KeyEvent.KEYCODE_BACK; any other key is swallowed with no action.
        if (keyCode == 4) {
            this.activity.handleBackKey();
        }
        // Returning true for every key means the dialog's default key handling never runs.
        return true;
    }
}
