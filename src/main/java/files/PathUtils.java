/*
 * Resolves folders against the download folder that DownloadFileManager reports for the
 * application instance. It is looked up again on every call, and nothing is cached here.
 */
package files;

import java.io.File;

import polaris.downloader.BrowserApp;
import polaris.downloader.download.DownloadFileManager;

/** The download folder (the one chosen in the settings), or a folder inside it. */
public final class PathUtils {
    private PathUtils() {
    }

    /** sub "" is the download folder itself. */
    public static File getDownloadDir(String sub) {
        File folder = DownloadFileManager.getDownloadDir(BrowserApp.instance);
        // Both null and empty sub give the folder itself; getDownloadDir("video") gives its video
        // child, which isn't created here.
        return sub == null || sub.isEmpty() ? folder : new File(folder, sub);
    }
}
