/*
 * Cancel listener that is built with a UI controller and an int kind.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.view.ViewGroup;

import polaris.downloader.browser.activity.BrowserActivity;

import controller.UiController;

public final class CancelHandler implements DialogInterface.OnCancelListener {

    public final int kind;

    /**
     * The host argument is not kept; only kind is stored.
     */
    public CancelHandler(UiController host, int kind) {
        this.kind = kind;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // Cancelling only reads the activity's shared layout params; nothing else is done.
        switch (kind) {
            // Kind 0 and every other kind take the same path, so kind does not change what
            // cancelling does.
            case 0: {
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                break;
            }
            default: {
                ViewGroup.LayoutParams params = BrowserActivity.DEFAULT_LAYOUT_PARAMS;
                break;
            }
        }
    }
}
