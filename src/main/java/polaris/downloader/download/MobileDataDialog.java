/*
 * On permission grant, opens a SingleDownloadDialog on this activity that shows fileName, with a
 * DialogAction of kind 24 wrapping this task as its callback. Denial does nothing, and proceed()
 * runs the grant path directly.
 */
package polaris.downloader.download;

import java.util.regex.Pattern;

import actions.DialogAction;
import app.dialogs.SingleDownloadDialog;
import permissions.PermissionAwareTask;
import polaris.downloader.browser.activity.BrowserActivity;

public final class MobileDataDialog extends PermissionAwareTask {
    public final String fileName, filePath;
    public final BrowserActivity activity;

    public MobileDataDialog(String name, String path, BrowserActivity activity){
        this.fileName = name;
        this.filePath = path;
        this.activity = activity;
    }

    @Override
    public final void onGranted() {
        String filePath = this.filePath;
        Pattern pattern = UrlUtils.PATTERN;
        // The value bound as the size is the character count of the filePath string.
        long s = filePath.length();
        SingleDownloadDialog downloadFileDialog = new SingleDownloadDialog(this.activity);
        downloadFileDialog.callback = new DialogAction(24, this);
        downloadFileDialog.bindFileInfo(s, this.fileName, "");
        downloadFileDialog.show();
    }

    @Override
    public final void onDenied() {}

    /**
     * Goes ahead without asking for a permission (none is needed from API 29 on).
     */
    public final void proceed() {
        onGranted();
    }
}
