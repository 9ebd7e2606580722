/*
 * Maps a URL to the favicon key built from its host.
 */
package urls;

import android.net.Uri;

import favicon.IconInfo;

/**
 * URL helpers of the favicon code.
 */
public final class UriExtensions {
    private UriExtensions() {
    }

    /** The favicon key of a URL, or null when the URL has no host (not a web page). */
    public static IconInfo toIconInfo(Uri uri) {
        String host = uri.getHost();
        // Blank hosts count as missing, so a URL such as "about:blank" gives null.
        if (host == null || host.trim().isEmpty()) {
            return null;
        }
        return new IconInfo(host);
    }
}
