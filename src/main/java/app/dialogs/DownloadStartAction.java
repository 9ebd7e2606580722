/*
 * Starts a download for a link, choosing the path by the link's form. A data URI is parsed into a
 * resource and given a timestamped name with a free counter suffix in the download folder. It is
 * then handed to a MobileDataDialog, with storage permissions requested first below API level 29.
 * An http or https link with an open tab is fetched on a new DownloadThread, carrying the page's
 * cookie and referer and reporting through a callback built from the model's UiCallbacks. Other
 * links, and data URIs that fail to parse or have an unsupported type, do nothing.
 */
package app.dialogs;

import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.URLUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import ui.backgesture.PermissionRequester;
import fa.AppModel;
import app.util2.StorageUtils;
import home.ResourceInfo;
import presenter.PreferenceValue;
import polaris.downloader.BrowserApp;
import polaris.downloader.browser.activity.BrowserActivity;
import polaris.downloader.download.DownloadFileManager;
import polaris.downloader.download.DownloadUtils;
import polaris.downloader.download.MobileDataDialog;
import app.res2.StringResources2;
import app.ui.callbacks.DownloadThread;
import app.ui.callbacks.UiCallbacks;
import kotlin.Unit;

public final class DownloadStartAction implements functions.Function0 {
    public final String url;
    public final String fileName;
    public final AppModel model;
    public final BrowserActivity activity;
    public final String referer;

    public DownloadStartAction(String url, String fileName, AppModel model, BrowserActivity activity, String referer) {
        this.url = url;
        this.fileName = fileName;
        this.model = model;
        this.activity = activity;
        this.referer = referer;
    }

    @Override  // functions.Function0
    public final Object invoke() {
        // fileName is tried first and url is the fallback. The chosen value is then examined as a
        // link or data URI, not as a plain file name.
        String fileName2 = this.fileName;
        if (fileName2 == null) {
            fileName2 = this.url;
        }
        UiCallbacks callbacks = (UiCallbacks) this.model.uiCallbacks;
        // Throws NullPointerException early when the model has no UiCallbacks.
        callbacks.getClass();
        boolean isDataUri = DownloadUtils.isDataUri(fileName2);
        BrowserActivity activity = this.activity;
        if (isDataUri) {
            ResourceInfo resourceInfo = DownloadUtils.parseDataUri(fileName2);
            if (resourceInfo != null) {
                String name = null;
                String mimeType = resourceInfo.mimeType;
                // Only MIME types accepted by isSupportedType continue; any other type ends the
                // action silently.
                if (DownloadUtils.isSupportedType(null, mimeType)) {
                    String extensionFromMimeType = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
                    if (!TextUtils.isEmpty(extensionFromMimeType)) {
                        // The name is the current time in yyyyMMdd_HH_mm_ss form plus the
                        // extension MimeTypeMap gives for the MIME type. For example, image/png
                        // gives a name ending in .png.
                        name = new SimpleDateFormat("yyyyMMdd_HH_mm_ss").format(new Date()) + "." + extensionFromMimeType;
                        String downloadDir = StorageUtils.getDownloadPath(null);
                        String absolutePath = new File(downloadDir, name).getAbsolutePath();
                        // The extension is non-empty inside this block, so basePath is the
                        // absolute path with the dot and extension removed, ready for a counter.
                        String basePath = !TextUtils.isEmpty(extensionFromMimeType)
                                ? absolutePath.substring(0, absolutePath.length() - extensionFromMimeType.length() - 1)
                                : absolutePath;
                        File file = new File(absolutePath);
                        // If name.png and name(1).png both exist, the loop tries name(1).png, then
                        // name(2).png, and stops with i = 2. The counter is capped at 1000, after
                        // which that last candidate is used even if it exists.
                        int i = 0;
                        // Add a counter to the name until no file with that name exists
                        while (file.exists() && i < 1000) {
                            i++;
                            String numberedPath = basePath + "(" + i + ")." + extensionFromMimeType;
                            file = new File(numberedPath);
                        }
                        if (i != 0) {
                            // Only the file name is rewritten here, not the path, using the same
                            // counter. For i = 2, the part before .png is followed by (2).png.
                            name = name.substring(0, name.indexOf("." + extensionFromMimeType)) + "(" + i + ")."
                                    + extensionFromMimeType;
                        }
                    }
                    // Estimated size of the decoded data; the formatted text is not used
                    double size = resourceInfo.data.length() * 0.744;
                    // A data part of length zero gives a size of 0.0, which selects the
                    // unknown-size string instead of a number.
                    if (size == 0.0) {
                        BrowserApp.mainApp.getResources().getString(StringResources2.unknown);
                    } else {
                        NumberFormat decimalFormat = new DecimalFormat("###.00");
                        // The divisors are 1024 cubed and 1024 squared, and the first unit whose
                        // value exceeds 1 is chosen, from GB down to B. For a size of 2,097,152
                        // the MB branch gives 2.00 MB. Because of the ###.00 pattern, a value
                        // below 1 such as 0.5 formats as .50.
                        double gigabytes = size / 1.073741824E09;
                        double megabytes = size / 1.048576E06;
                        double kilobytes = size / 1024.0;
                        if (gigabytes > 1.0) {
                            String.valueOf(decimalFormat.format(gigabytes)).concat(" GB");
                        } else if (megabytes > 1.0) {
                            String.valueOf(decimalFormat.format(megabytes)).concat(" MB");
                        } else if (kilobytes > 1.0) {
                            String.valueOf(decimalFormat.format(kilobytes)).concat(" KB");
                        } else {
                            String.valueOf(decimalFormat.format(size)).concat(" B");
                        }
                    }
                    // The dialog is created only when DownloadFileManager accepts the name;
                    // otherwise nothing further happens.
                    if (DownloadFileManager.isFileNameAvailable(name)) {
                        MobileDataDialog dialog = new MobileDataDialog(name, fileName2, activity);
                        // From API level 29 the dialog proceeds directly. Below that, read and
                        // write external storage permissions are requested, with the dialog passed
                        // to the requester alongside them.
                        if (Build.VERSION.SDK_INT >= 29) {
                            dialog.proceed();
                        } else {
                            PermissionRequester.get().request(activity,
                                    new String[]{"android.permission.READ_EXTERNAL_STORAGE",
                                    "android.permission.WRITE_EXTERNAL_STORAGE"}, dialog);
                        }
                    }
                }
            }
        } else if (!TextUtils.isEmpty(fileName2) && activity.getTabsModel().currentTab != null && (URLUtil.isHttpUrl(fileName2) || URLUtil.isHttpsUrl(fileName2))) {
            // The cookie for the URL is read on the calling thread and may be null when none is
            // stored.
            String cookie = CookieManager.getInstance().getCookie(fileName2);
            String referer = this.referer;
            PreferenceValue callback = new PreferenceValue(14, callbacks, activity, referer, false);
            DownloadThread thread = new DownloadThread();
            // All fields are set before start(), so the new thread sees them from its first step.
            thread.url = fileName2;
            thread.cookie = cookie;
            thread.referer = referer;
            thread.callback = callback;
            thread.start();
        }
        return Unit.INSTANCE;
    }


}
