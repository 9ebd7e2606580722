/*
 * Runs one static check before a download writes into a folder. Plainly unusable cases return
 * false, and the conflicts it names throw DownloadException.
 */
package paths;

import android.text.TextUtils;

import java.io.File;

import polaris.downloader.download.DownloadException;

/**
 * Checks a download folder before files are written into it.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /**
     * Whether dirPath is a folder that can be written, creating it first when createDir is set.
     * Throws when a file stands where the folder should be, when the folder is missing and may not
     * be created, or when fileName (if given) names a folder inside it. An empty path is not valid.
     */
    public static boolean isValidPath(String dirPath, String fileName, boolean createDir) throws DownloadException {
        // TextUtils.isEmpty also treats null as empty, so a null path returns false too.
        if (TextUtils.isEmpty(dirPath)) {
            return false;
        }
        File dir = new File(dirPath);
        if (dir.exists()) {
            if (!dir.isDirectory()) {
                throw new DownloadException(492, "TargetDirPathIsPlacedByFile");
            }
        } else if (!createDir) {
            throw new DownloadException(492, "TargetDirAndOptionUnavaliable");
        } else if (!dir.mkdirs()) {
            return false;
        }
        // Checked only once the folder exists; a fileName that names a plain file, or nothing yet,
        // passes.
        if (fileName != null && new File(dir, fileName).isDirectory()) {
            throw new DownloadException(492, "TargetFilePathIsPlacedByDir");
        }
        return dir.canWrite();
    }
}
