/*
 * Cleans download file names and checks whether a download's file is on disk.
 */
package util;

/**
 * File name helpers for downloads.
 */
public final class FileHelper {
    private FileHelper() {
    }

    /**
     * Replaces the characters a file system rejects in a name (\ : * ? " < > | and control
     * characters) with '_' and trims the ends; '/' is kept, so a path keeps its folders. Null stays
     * null.
     */
    public static String sanitizeName(String name) {
        if (name == null) {
            return null;
        }
        // Example: " a:b?.mp4 " becomes " a_b_.mp4 " and then, after trim, "a_b_.mp4".
        return name.replaceAll("[\\\\:*?\"<>|\\p{Cntrl}]", "_").trim();
    }

    /** Whether a download's file is there: at its path, or by its name in the download folder. */
    public static boolean exists(android.content.Context context, String fileName) {
        if (fileName == null || fileName.isEmpty()) {
            return false;
        }
        // A full path is tried first; otherwise the name is looked up in the download folder.
        return new java.io.File(fileName).exists()
                || new java.io.File(polaris.downloader.download.DownloadFileManager.getDownloadDir(context), fileName).exists();
    }
}
