/*
 * Resolves a download's path, checks it, and then starts either the in-app video player or a
 * general view intent for the file. An empty path, a missing file and the lack of any app to open
 * it all end in the same open-failure toast. getPath supplies the path, and getMimeType supplies
 * the type that an outside viewer is given.
 */
package opener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.res2.StringResources2;

import polaris.downloader.download.DownloadInfo;
import polaris.downloader.videoplayer.VideoPlayerActivity;

import presentation.ConnectionCallback;

/**
 * Opens a downloaded file: a video in the app's player, anything else in an app that views its
 * type, through the app's FileProvider.
 */
public final class FileOpener {
    public static final String AUTHORITY = "nova.all.video.downloader.fileprovider";
    public static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    private FileOpener() {
    }

    /**
     * fromNotification: opened from a notification, so the player opens the video list on exit.
     * checkExists: the file may be gone since it was downloaded, which shows the open-failure
     * message instead.
     */
    public static void open(Context context, boolean fromNotification, DownloadInfo download, boolean checkExists) {
        String path = getPath(download);
        // An empty path always fails; existence is checked only when asked, so otherwise a missing
        // file is left to the app that gets started.
        if (TextUtils.isEmpty(path) || (checkExists && !new File(path).exists())) {
            Toast.makeText(context, StringResources2.message_open_download_fail, Toast.LENGTH_SHORT).show();
            return;
        }
        File file = new File(path);
        Intent intent;
        // Videos are picked by the category of the file name; the player runs in this app, so a
        // file uri is enough for it.
        if ("video".equals(ConnectionCallback.categoryOf(file.getName()))) {
            intent = new Intent(context, VideoPlayerActivity.class);
            intent.setData(Uri.fromFile(file));
            intent.putExtra("fromNotify", fromNotification);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // Other apps get a content uri from the FileProvider, together with a read grant,
            // because a plain file uri can't be shared with other apps on newer Android.
            intent.setDataAndType(FileProvider.getUriForFile(context, AUTHORITY, file), getMimeType(file.getName()));
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        if (!(context instanceof Activity)) {
            // Android needs this flag to start an activity from a context that is not an Activity,
            // such as the application or a service.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, StringResources2.message_open_download_fail, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * fileName may already be the full path (a files-list row); otherwise it is a name inside
     * directory, and a record without either gives its filePath.
     */
    public static String getPath(DownloadInfo download) {
        String name = download.fileName;
        if (!TextUtils.isEmpty(name)) {
            // Example: the name "/sdcard/a.mp4" returns as it is, "a.mp4" with directory "/d"
            // gives "/d/a.mp4", and an empty directory returns the bare name.
            if (name.startsWith("/") || TextUtils.isEmpty(download.directory)) {
                return name;
            }
            return new File(download.directory, name).getPath();
        }
        // With no name at all, the stored filePath is used, and it may be null.
        return download.filePath;
    }

    /** The type an app is asked to view; any viewer when the extension is unknown. */
    public static String getMimeType(String name) {
        int dot = name.lastIndexOf('.');
        // Lowercased, so "CLIP.MP4" looks up "mp4"; a name with no dot looks up an empty
        // extension.
        String extension = dot >= 0 ? name.substring(dot + 1).toLowerCase(Locale.US) : "";
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "*/*";
    }
}
