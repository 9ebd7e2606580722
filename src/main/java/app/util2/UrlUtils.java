/*
 * Classifies and rewrites URLs for the address bar and tabs. isSpecialUrl marks app-written file
 * pages and about: pages. smartUrlFilter sends any input containing a space to search. Input
 * without a space is decided in turn: a passed-through scheme, a full network URL, a host-like
 * string to complete, or else a search query.
 */
package app.util2;

import android.util.Patterns;
import android.webkit.URLUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;

/**
 * What the address bar and the tabs need to know about a URL.
 */
public final class UrlUtils {
    /** The pages the app writes itself under its files directory. */
    private static final String[] GENERATED_PAGES = {"homepage.html", "bookmarks.html", "downloads.html", "history.html"};

    private UrlUtils() {
    }

    /**
     * True for a page the app generates (history, bookmarks, downloads, home) and for about:
     * pages; such tabs are neither restored nor written to history.
     */
    public static boolean isSpecialUrl(String url) {
        if (url == null) {
            return false;
        }
        // about: pages are special whatever follows the colon.
        if (url.startsWith("about:")) {
            return true;
        }
        if (url.startsWith("file://")) {
            for (String page : GENERATED_PAGES) {
                if (url.endsWith(page)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Turns what was typed into the address bar into a URL: an address as it is (http:// added
     * when it has no scheme), anything else a search with the given engine URL, e.g.
     * "cute cats" and "https://www.google.com/search?q=" give
     * "https://www.google.com/search?q=cute+cats". Blank input gives "".
     */
    public static String smartUrlFilter(String input, String searchUrl) {
        String query = input == null ? "" : input.trim();
        if (query.length() == 0) {
            return "";
        }
        // Any space makes the input a search, so "example.com page" is searched rather than
        // opened.
        boolean hasSpace = query.indexOf(' ') >= 0;
        if (!hasSpace) {
            String lower = query.toLowerCase(Locale.ROOT);
            // These schemes are returned untouched, without the network-URL checks below.
            if (lower.startsWith("about:") || lower.startsWith("file://") || lower.startsWith("javascript:")
                    || lower.startsWith("data:")) {
                return query;
            }
            if (URLUtil.isNetworkUrl(query) && query.indexOf("://") > 0 && query.length() > lower.indexOf("://") + 3) {
                return query;
            }
            // Either Android's WEB_URL pattern matches, or the fallback host[:port][/path] pattern
            // matches and the text contains a dot; guessUrl then completes it, e.g. by adding a
            // scheme.
            if (Patterns.WEB_URL.matcher(query).matches() || query.matches("[\\w.-]+(:\\d+)?(/.*)?") && query.contains(".")) {
                return URLUtil.guessUrl(query);
            }
        }
        // URLEncoder uses form encoding, so spaces become "+" and "&" becomes "%26" before being
        // appended to the engine URL.
        try {
            return searchUrl + URLEncoder.encode(query, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return searchUrl + query;
        }
    }
}
