/*
 * Holds a pattern for finding http(s) URLs in text and a test for data: URLs.
 */
package polaris.downloader.download;

import java.util.regex.Pattern;

/**
 * URL checks of the download code.
 */
public final class UrlUtils {
    /** An http(s) URL anywhere in a text. */
    public static final Pattern PATTERN = Pattern.compile("https?://[^\\s\"'<>]+", Pattern.CASE_INSENSITIVE);

    private UrlUtils() {
    }

    /** A data: URL carries its bytes itself, so there is nothing to download. */
    public static boolean isDataUrl(String url) {
        // The prefix test ignores case, so DATA: counts too; null or a string shorter than five
        // characters gives false.
        return url != null && url.regionMatches(true, 0, "data:", 0, 5);
    }
}
