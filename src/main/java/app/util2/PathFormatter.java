/*
 * Formats a stored download path for display in the settings.
 */
package app.util2;

import android.os.Environment;
import android.text.TextUtils;

/** Download paths as the settings screens show them. */
public final class PathFormatter {
    private PathFormatter() {
    }

    /** The path itself; an empty path stands for the default folder, the public Downloads. */
    public static String formatPath(String path) {
        if (TextUtils.isEmpty(path)) {
            // An empty path shows the public Downloads folder's path.
            return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).getPath();
        }
        return path;
    }
}
