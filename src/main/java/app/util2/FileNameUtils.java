/*
 * Static helpers used around downloads. getMimeType maps an extension to a MIME type and feeds
 * getFileType and createOpenIntent. extractMimeType cleans header values, while nameFromUrl,
 * directoryPrefix and uniqueFileName work out where a file goes and what it is called. readText,
 * matchesPattern and getApkIcon serve the file screens. Nothing here keeps state between calls.
 */
package app.util2;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.regex.Pattern;

/**
 * File name and MIME type helpers of the download code.
 */
public final class FileNameUtils {
    private FileNameUtils() {
    }

    /** The icon of the APK file at path, or null when it can't be read as a package. */
    public static android.graphics.drawable.Drawable getApkIcon(String path, android.content.Context context) {
        android.content.pm.PackageManager manager = context.getPackageManager();
        // The archive is parsed from disk, and null means the file is not a readable package.
        android.content.pm.PackageInfo info = manager.getPackageArchiveInfo(path, 0);
        if (info == null || info.applicationInfo == null) {
            return null;
        }
        // The archive's own paths let the manager load resources from the file itself.
        info.applicationInfo.sourceDir = path;
        info.applicationInfo.publicSourceDir = path;
        return info.applicationInfo.loadIcon(manager);
    }

    /** A Content-Type value without its parameters, lower case; null stays null. */
    public static String extractMimeType(String contentType) {
        if (contentType == null) {
            return null;
        }
        // Parameters after the semicolon are dropped, so "Text/HTML; charset=UTF-8" becomes
        // "text/html", and a blank value becomes null.
        int semicolon = contentType.indexOf(';');
        String type = (semicolon >= 0 ? contentType.substring(0, semicolon) : contentType).trim();
        return type.isEmpty() ? null : type.toLowerCase(Locale.ROOT);
    }

    /** The MIME type the file's extension stands for, or null. */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Only the text after the last dot counts, so "a.tar.gz" is looked up as "gz", and a name
        // without a dot gives null.
        int dot = name.lastIndexOf('.');
        if (dot < 0) {
            return null;
        }
        // Lower-casing makes "MP4" map the same as "mp4".
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(name.substring(dot + 1).toLowerCase(Locale.ROOT));
    }

    /** "video", "audio", "image", "apk" or "other", from the path's extension. */
    public static String getFileType(String path) {
        if (TextUtils.isEmpty(path)) {
            return "other";
        }
        String mimeType = getMimeType(new File(path));
        if (mimeType == null) {
            String lower = path.toLowerCase(Locale.ROOT);
            // When the map does not know the extension, .m3u8, .ts and .mkv paths are still
            // treated as video.
            if (lower.endsWith(".m3u8") || lower.endsWith(".ts") || lower.endsWith(".mkv")) {
                return "video";
            }
            return "other";
        }
        if (mimeType.startsWith("video/")) {
            return "video";
        }
        if (mimeType.startsWith("audio/")) {
            return "audio";
        }
        if (mimeType.startsWith("image/")) {
            return "image";
        }
        if ("application/vnd.android.package-archive".equals(mimeType)) {
            return "apk";
        }
        return "other";
    }

    /** The whole file as UTF-8 text; "" when it cannot be read. */
    public static String readText(File file) {
        try (InputStream in = new FileInputStream(file)) {
            // The buffer is sized from the length at open time. The loop continues because a
            // single read may return fewer bytes than asked, and it stops early at end of file.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int n = in.read(data, read, data.length - read);
                if (n < 0) {
                    break;
                }
                read += n;
            }
            // Only the bytes actually read are decoded.
            return new String(data, 0, read, StandardCharsets.UTF_8);
        } catch (IOException e) {
            // A missing or unreadable file gives "" rather than an exception.
            return "";
        }
    }

    /** The last path segment of the URL, decoded, or null. */
    public static String nameFromUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String segment = Uri.parse(url).getLastPathSegment();
        return TextUtils.isEmpty(segment) ? null : segment;
    }

    /** The folder of a path, ending in '/'. */
    public static String directoryPrefix(String path) {
        File parent = TextUtils.isEmpty(path) ? null : new File(path).getParentFile();
        // "/sdcard/Download/a.mp4" gives "/sdcard/Download/", while an empty path or a bare name
        // gives "".
        return parent == null ? "" : parent.getPath() + File.separator;
    }

    /**
     * The name, or the name with " (1)", " (2)", ... before its extension, whichever does not
     * exist yet in the folder (nor as a part file there).
     */
    public static String uniqueFileName(String name, String folder) {
        File dir = new File(folder);
        int dot = name.lastIndexOf('.');
        // A dot at index 0 does not start an extension, so ".cfg" is all base.
        String base = dot > 0 ? name.substring(0, dot) : name;
        String extension = dot > 0 ? name.substring(dot) : "";
        String candidate = name;
        // A candidate is rejected if the file or its .downloadpart file exists. For example, with
        // a.mp4 taken, the next try is "a (1).mp4", then "a (2).mp4". The folder is checked only
        // at call time.
        for (int i = 1; new File(dir, candidate).exists() || new File(dir, candidate + ".downloadpart").exists(); i++) {
            candidate = base + " (" + i + ")" + extension;
        }
        return candidate;
    }

    /** Whether the whole path matches the regular expression, ignoring case (a file scan's filter). */
    public static boolean matchesPattern(String path, String pattern) {
        // The pattern is compiled on every call, and matches() requires the whole path to match,
        // not just part of it.
        return Pattern.compile(pattern, Pattern.CASE_INSENSITIVE).matcher(path).matches();
    }

    /**
     * A viewing intent for a finished download: its MediaStore URI when it has one, else the file
     * through the app's FileProvider, typed by the file's extension, with read access granted.
     * Without allowOpen the user picks the app from a chooser.
     */
    public static android.content.Intent createOpenIntent(android.content.Context context, boolean allowOpen, File file, android.net.Uri docUri) {
        android.net.Uri uri = docUri != null ? docUri
                : androidx.core.content.FileProvider.getUriForFile(context, "nova.all.video.downloader.fileprovider", file);
        String mimeType = getMimeType(file);
        android.content.Intent intent = new android.content.Intent(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(uri, mimeType == null ? "*/*" : mimeType);
        // Read permission is granted on the URI, and NEW_TASK lets the intent start from a
        // non-Activity context.
        intent.addFlags(android.content.Intent.FLAG_GRANT_READ_URI_PERMISSION | android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
        return allowOpen ? intent : android.content.Intent.createChooser(intent, null);
    }
}
