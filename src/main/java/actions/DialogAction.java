/*
 * Saves a data: URI's payload as a file once its name is confirmed. The dialog's filePath goes
 * through DownloadUtils.parseDataUri into a ResourceInfo. Its data is either Base64-decoded or
 * percent-decoded to UTF-8 bytes, then written in one go into the download folder.
 */
package actions;

import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import android.net.Uri;

import app.dialogs.ResultListener;
import app.util2.StorageUtils;
import home.ResourceInfo;
import polaris.downloader.download.DownloadUtils;
import polaris.downloader.download.MobileDataDialog;

/**
 * A dialog's answer by kind. Kind 24: the single-download dialog of a data: URI (MobileDataDialog)
 * was confirmed with a name; the URI's payload is decoded and written under that name (the
 * dialog's name when the field was cleared) in the download folder.
 */
public final class DialogAction implements ResultListener {
    public final int kind;
    public final Object target;

    public DialogAction(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onResult(long size, String name) {
        MobileDataDialog dialog = (MobileDataDialog) this.target;
        ResourceInfo info = DownloadUtils.parseDataUri(dialog.filePath);
        if (info == null) {
            return;
        }
        String fileName = TextUtils.isEmpty(name) ? dialog.fileName : name;
        try {
            // Base64.decode throws IllegalArgumentException on bad input, and getBytes("UTF-8")
            // declares UnsupportedEncodingException, an IOException, which is why the catch takes
            // both. Either failure happens before any file is opened, so nothing is written.
            byte[] bytes = info.base64 ? Base64.decode(info.data, Base64.DEFAULT)
                    : Uri.decode(info.data).getBytes("UTF-8");
            File file = new File(StorageUtils.getDownloadPath(null), fileName);
            // Opening the stream creates the file or truncates one of the same name.
            // try-with-resources closes it even when write fails.
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(bytes);
            }
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
        }
    }
}
