/*
 * Helpers for the header maps and URL checks that MediaHttp relies on. isHttp and sameOrigin
 * decide which URLs are requested and where cookies and authorization may go, and normalize and
 * capture build the lower-case header maps that requests send. Every method returns a new map or a
 * boolean and keeps no state.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Request headers for media and page fetches are kept in maps with lower-case names
 * ("referer", "user-agent", "cookie"), so a lookup never depends on how a name was spelled.
 */
public final class MediaRequestHeaders {

    private MediaRequestHeaders() {
    }

    /**
     * True only for an absolute http or https URL with a host; for example "//cdn/x.mp4",
     * "blob:..." and "data:..." are refused.
     */
    public static boolean isHttp(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            // new URL throws MalformedURLException when there is no protocol or an unknown one,
            // which is how "//cdn/x.mp4" and "blob:..." end up false.
            URL parsed = new URL(url);
            String protocol = parsed.getProtocol();
            return ("http".equalsIgnoreCase(protocol) || "https".equalsIgnoreCase(protocol))
                    && !TextUtils.isEmpty(parsed.getHost());
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Same scheme, host and port, with the default port filled in: "https://a.com/x" and
     * "https://A.com:443/y" share an origin, "http://a.com" and "https://a.com" do not.
     */
    public static boolean sameOrigin(String first, String second) {
        if (!isHttp(first) || !isHttp(second)) {
            return false;
        }
        try {
            URL a = new URL(first);
            URL b = new URL(second);
            int portA = a.getPort() == -1 ? a.getDefaultPort() : a.getPort();
            int portB = b.getPort() == -1 ? b.getDefaultPort() : b.getPort();
            // Hosts are compared as text, ignoring case, so a host name and its IP address count
            // as different origins.
            return a.getProtocol().equalsIgnoreCase(b.getProtocol())
                    && a.getHost().equalsIgnoreCase(b.getHost())
                    && portA == portB;
        } catch (MalformedURLException e) {
            return false;
        }
    }

    /**
     * Copies base with lower-case names, then records the page (as referer), the browser's user
     * agent and the cookies; an empty value leaves the copied one in place, and a referer that is
     * not http(s) is left out.
     */
    public static Map<String, String> capture(Map<String, String> base, String referer, String userAgent, String cookies) {
        Map<String, String> headers = normalize(base);
        // A referer that is not http(s) leaves any referer copied from base in place.
        if (isHttp(referer)) {
            headers.put("referer", referer);
        }
        if (!TextUtils.isEmpty(userAgent)) {
            headers.put("user-agent", userAgent);
        }
        if (!TextUtils.isEmpty(cookies)) {
            headers.put("cookie", cookies);
        }
        return headers;
    }

    /**
     * A mutable, insertion-ordered copy with lower-case names; entries with a null or empty name
     * or a null value are dropped.
     */
    static Map<String, String> normalize(Map<String, String> source) {
        Map<String, String> headers = new LinkedHashMap<>();
        if (source == null) {
            return headers;
        }
        for (Map.Entry<String, String> entry : source.entrySet()) {
            String name = entry.getKey();
            if (TextUtils.isEmpty(name) || entry.getValue() == null) {
                continue;
            }
            // Names that differ only in case collapse into one entry. With "Referer" then
            // "referer", the second value is kept at the first one's position, because
            // LinkedHashMap keeps the original insertion order.
            headers.put(name.trim().toLowerCase(Locale.ROOT), entry.getValue());
        }
        return headers;
    }
}
