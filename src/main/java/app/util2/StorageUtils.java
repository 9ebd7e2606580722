/*
 * Path checks for download folders. An empty saved path stands for the public Downloads directory.
 * A path counts as usable only when the file exists on a mounted volume, and writing is checked on
 * top of that.
 */
package app.util2;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

import preferences.Preferences;

/**
 * Storage volume and download folder checks for the storage settings and the downloads.
 */
public final class StorageUtils {
    private StorageUtils() {
    }

    /** Whether the volume holding path is mounted. */
    public static boolean isAvailable(Context context, String path) {
        // A null or empty path is unavailable without touching the file system.
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // getExternalStorageState(File) gives the state of the volume holding the file; a missing
        // file is unavailable whatever its volume is.
        return file.exists() && Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState(file));
    }

    /** Whether path is on a mounted volume and can be written. */
    public static boolean isWritable(Context context, String path) {
        return isAvailable(context, path) && new File(path).canWrite();
    }

    /** The path without trailing separators, so "/a/b/" and "/a/b" compare equal. */
    public static String normalizePath(String path) {
        // The length check keeps a lone "/" as it is; "/a/b//" loses both separators and becomes
        // "/a/b". path must not be null.
        while (path.length() > 1 && path.endsWith(File.separator)) {
            path = path.substring(0, path.length() - 1);
        }
        return path;
    }

    /** The folder of a saved download path; an empty one means the public Downloads folder. */
    public static File resolvePath(String path) {
        if (TextUtils.isEmpty(path)) {
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        }
        return new File(path);
    }

    /** The download folder chosen in the settings, with subFolder inside it when one is given. */
    public static String getDownloadPath(String subFolder) {
        // With a saved path of "" and subFolder "Video", this gives the public Downloads folder's
        // path followed by "/Video".
        File folder = resolvePath(Preferences.getInstance().getDownloadPath());
        if (!TextUtils.isEmpty(subFolder)) {
            folder = new File(folder, subFolder);
        }
        return folder.getPath();
    }
}
