/*
 * Static helpers for downloads: human-readable sizes, free space on a writable path, choosing a
 * default storage location, and parsing data: URIs and checking whether a type can be saved. They
 * share no state.
 */
package polaris.downloader.download;

import android.os.Build;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Locale;

import app.util2.StorageUtils;
import app.util2.StorageVolumeInfo;
import app.util2.NetworkUtils;
import polaris.downloader.BrowserApp;
import polaris.downloader.settings.activity.LocationSelectionActivity;

public abstract class DownloadUtils {
    public static final int TYPE_NONE = 0;

    static {
        String release = Build.VERSION.RELEASE;
        String model = Build.MODEL;
        String buildId = Build.ID;
    }

    /**
     * Picks the largest unit below the next 1024 step, formatted in the default locale. KB uses
     * integer division, and MB and GB use one decimal; e.g. 500 gives 500B, 1536 gives 1KB and
     * 1572864 gives 1.5MB.
     */
    public static String formatSize(long bytes) {
        String format;
        long kb = 1024;
        if (bytes < kb) {
            return String.format(Locale.getDefault(), "%dB", bytes);
        }
        long mb = kb * kb;
        if (bytes < mb) {
            format = String.format(Locale.getDefault(), "%dKB", new Object[]{Long.valueOf(bytes / kb)});
        } else {
            long gb = mb * kb;
            if (bytes < gb) {
                format = String.format(Locale.getDefault(), "%.1fMB", new Object[]{Double.valueOf(bytes / (mb * 1.0d))});
            } else {
                format = String.format(Locale.getDefault(), "%.1fGB", new Object[]{Double.valueOf(bytes / (gb * 1.0d))});
            }
        }
        return format;
    }

    /**
     * Returns 0 for an empty or non-writable path and whenever StatFs throws.
     */
    public static long getAvailableStorage(String path) {
        long unavailable = 0;
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        if (!StorageUtils.isWritable(BrowserApp.context, path)) {
            return unavailable;
        }
        try {
            StatFs statFs = new StatFs(new File(path).getPath());
            // Both factors are widened to long before multiplying, so large volumes do not
            // overflow int.
            return ((long) statFs.getBlockSize()) * ((long) statFs.getAvailableBlocks());
        } catch (Exception e) {
            e.printStackTrace();
            return unavailable;
        }
    }

    // Returns the last valid storage path that is not removable.
    public static String getSelectedPath(LocationSelectionActivity locationSelectionActivity) {
        // Empty when no mounted, non-removable volume exists; mounted removable volumes are
        // skipped, and a later match overwrites an earlier one.
        String selected = "";
        Iterator it = NetworkUtils.listStorageVolumes(locationSelectionActivity).iterator();
        while (it.hasNext()) {
            StorageVolumeInfo storagePathInfo = (StorageVolumeInfo) it.next();
            if (storagePathInfo != null && storagePathInfo.mounted) {
                String path = storagePathInfo.path;
                if (!storagePathInfo.removable) {
                    selected = path;
                }
            }
        }
        return selected;
    }

    /**
     * True for a data: URI (any case of the scheme).
     */
    public static boolean isDataUri(String url) {
        // regionMatches returns false when the string is shorter than five characters.
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }

    /**
     * Splits "data:[type][;base64],payload"; the type defaults to text/plain. Null when the URI
     * is not a data URI or has no comma.
     */
    public static home.ResourceInfo parseDataUri(String url) {
        if (!isDataUri(url)) {
            return null;
        }
        int comma = url.indexOf(',');
        if (comma < 0) {
            return null;
        }
        // E.g. "data:text/html;charset=utf-8;base64,xyz" gives meta
        // "text/html;charset=utf-8;base64", base64 true, type "text/html" and payload "xyz";
        // "data:,xyz" gives text/plain.
        String meta = url.substring(5, comma);
        boolean base64 = meta.toLowerCase(Locale.ROOT).endsWith(";base64");
        if (base64) {
            // Seven characters is the length of ";base64".
            meta = meta.substring(0, meta.length() - 7);
        }
        int semicolon = meta.indexOf(';');
        // Parameters after the first semicolon are dropped, and the type is trimmed and
        // lower-cased.
        String mimeType = (semicolon >= 0 ? meta.substring(0, semicolon) : meta).trim().toLowerCase(Locale.ROOT);
        if (mimeType.isEmpty()) {
            mimeType = "text/plain";
        }
        return new home.ResourceInfo(mimeType, base64, url.substring(comma + 1));
    }

    /**
     * A type can be saved when the system knows an extension for it, or else when the URL's own
     * extension is known.
     */
    public static boolean isSupportedType(String url, String mimeType) {
        // The MIME check comes first. The URL's extension is consulted only when the type is empty
        // or unknown to the map, so an unknown type still passes when the map knows the URL's
        // extension.
        android.webkit.MimeTypeMap map = android.webkit.MimeTypeMap.getSingleton();
        if (!TextUtils.isEmpty(mimeType) && map.hasMimeType(mimeType)) {
            return true;
        }
        String extension = url == null ? null : android.webkit.MimeTypeMap.getFileExtensionFromUrl(url);
        return !TextUtils.isEmpty(extension) && map.hasExtension(extension);
    }
}
