/*
 * Holds app-wide constants: a fallback user agent string and a static map from language-list
 * positions to locales, filled once when the class loads. The private constructor keeps the class
 * from being instantiated.
 */
package polaris.downloader.download;

import java.util.HashMap;
import java.util.Locale;

/**
 * Fixed values of the app. locales maps each entry of the language list (arrays.xml,
 * language_options) to its locale; entry 0 is the system language and has none.
 */
public final class DownloadDefaults {
    /** Sent when a download has no user agent of its own. */
    public static final String DEFAULT_USER_AGENT = "Mozilla/5.0 (Linux; Android 14; Mobile) AppleWebKit/537.36 "
            + "(KHTML, like Gecko) Chrome/120.0.0.0 Mobile Safari/537.36";

    /**
     * Position 0 is never put, so get(0) yields null. Spanish and Portuguese are built from
     * language tags because Locale has no constants for them.
     */
    public static final HashMap<Integer, Locale> locales = new HashMap<>();

    static {
        locales.put(1, Locale.ENGLISH);
        locales.put(2, Locale.JAPANESE);
        locales.put(3, new Locale("es"));
        locales.put(4, new Locale("pt"));
        locales.put(5, Locale.FRENCH);
        locales.put(6, Locale.GERMAN);
    }

    private DownloadDefaults() {
    }
}
