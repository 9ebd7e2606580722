/*
 * Dialog cancel listener that keeps the cancel code it was built with; canceling the dialog does
 * nothing, whatever that code is.
 */
package polaris.downloader.download;

import android.content.DialogInterface;

public final class DownloadCancelListener implements DialogInterface.OnCancelListener {
    public final int cancelCode;

    public DownloadCancelListener(int cancelCode) {
        this.cancelCode = cancelCode;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        // No cancel code has an action.
    }
}
