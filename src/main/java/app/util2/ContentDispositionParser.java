/*
 * Derives a safe file name for a download. parseFileName reads the header, trying the RFC 6266
 * extended form first and then the plain form, and strips any folder part. resolve falls back to a
 * URL-based name, and buildFileName cleans the result and adds an extension from the MIME type. A
 * null from parseFileName always means "no usable name", never an empty string.
 */
package app.util2;

import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * File names from a Content-Disposition header (RFC 6266: filename*=charset''value wins over
 * filename=) and from the URL when the header has none.
 */
public final class ContentDispositionParser {
    /**
     * Group 1 is the charset and group 2 the percent-encoded value; the language tag between the
     * quotes is skipped.
     */
    public static final Pattern EXTENDED = Pattern.compile(
            "filename\\*\\s*=\\s*([^';]*)'[^']*'([^;]+)", Pattern.CASE_INSENSITIVE);
    /**
     * Group 2 holds a quoted value with its escapes still present, and group 1 holds the raw value
     * when it is unquoted.
     */
    public static final Pattern PLAIN = Pattern.compile(
            "filename\\s*=\\s*(\"((?:\\\\.|[^\"\\\\])*)\"|[^;]+)", Pattern.CASE_INSENSITIVE);

    private ContentDispositionParser() {
    }

    /** The file name the header gives, without any folder part, or null. */
    public static String parseFileName(String contentDisposition) {
        if (TextUtils.isEmpty(contentDisposition)) {
            return null;
        }
        String name = null;
        Matcher extended = EXTENDED.matcher(contentDisposition);
        if (extended.find()) {
            // An empty charset is decoded as UTF-8.
            String charset = extended.group(1).trim();
            try {
                // A literal plus is protected, because URLDecoder would otherwise turn it into a
                // space; for example, a+b%20c.txt decodes to "a+b c.txt".
                name = URLDecoder.decode(extended.group(2).trim().replace("+", "%2B"),
                        charset.isEmpty() ? "UTF-8" : charset);
            } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                name = null;
            }
        }
        if (TextUtils.isEmpty(name)) {
            Matcher plain = PLAIN.matcher(contentDisposition);
            if (plain.find()) {
                // Backslash pairs in a quoted value are unescaped, so "a\"b.txt" gives a"b.txt,
                // while an unquoted value is only trimmed.
                name = plain.group(2) != null ? plain.group(2).replaceAll("\\\\(.)", "$1") : plain.group(1).trim();
            }
        }
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        // Only the text after the last forward or back slash is kept, so "../x/evil.txt" becomes
        // "evil.txt".
        int slash = Math.max(name.lastIndexOf('/'), name.lastIndexOf('\\'));
        name = name.substring(slash + 1).trim();
        // An empty result, "." or ".." would each name a folder rather than a file, so they count
        // as no name.
        return name.isEmpty() || name.equals(".") || name.equals("..") ? null : name;
    }

    /** The header's file name, else the fallback (a name taken from the URL). */
    public static String resolve(String contentDisposition, String fallback) {
        String name = parseFileName(contentDisposition);
        return name != null ? name : fallback;
    }

    /**
     * A file name to save under: the resolved name (else the URL's), made safe for the file system,
     * with an extension from the MIME type when it has none.
     */
    public static String buildFileName(String url, String resolved, String mimeType) {
        // Without a header name, the URL's last path segment is used.
        String name = !TextUtils.isEmpty(resolved) ? resolved : FileNameUtils.nameFromUrl(url);
        name = util.FileHelper.sanitizeName(name);
        if (TextUtils.isEmpty(name)) {
            // "downloadfile" is used when nothing usable is left.
            name = "downloadfile";
        }
        name = name.replace('/', '_');
        // A name whose only dot is at the start, like ".cfg", counts as having no extension, so
        // "video" with type video/mp4 becomes "video.mp4" when the map knows the type.
        if (name.lastIndexOf('.') <= 0 && !TextUtils.isEmpty(mimeType)) {
            String extension = MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
            if (!TextUtils.isEmpty(extension)) {
                name = name + "." + extension;
            }
        }
        return name;
    }
}
