/*
 * Wraps HttpURLConnection for the extractors. headersForTarget prepares a header map from captured
 * headers, and fetchText and probe both hand that map to open, which follows redirects one hop at
 * a time and rewrites cookies at each hop. Both callers disconnect in a finally block, so a thrown
 * status or size error never leaves a connection open. fetchText bounds the body twice: by the
 * declared length before reading, and by counting bytes in readBounded while reading. probe adds a
 * one-byte range so that only the status and headers matter, and no state is kept between calls.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.CookieManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polaris.downloader.extractor.model.ContentHeader;

/**
 * Plain HTTP for the extractors: builds the headers for each request, reads pages and playlists as
 * text, and probes a media URL for its size and type without downloading it.
 */
public final class MediaHttp {
    /**
     * Set on every connection in open, so each redirect hop gets the full connect and read
     * timeouts of its own.
     */
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    private static final int READ_TIMEOUT_MS = 20_000;
    /**
     * Checked only after a redirect response, so five redirects are followed and a sixth redirect
     * response throws; that is at most six requests.
     */
    private static final int MAX_REDIRECTS = 5;
    /**
     * Takes the value after "charset=" up to whitespace, a semicolon or a quote, so 'text/html;
     * charset="utf-8"' yields utf-8.
     */
    private static final Pattern CHARSET = Pattern.compile("(?i)charset\\s*=\\s*\"?([^\\s;\"]+)");
    /**
     * Reads the digits after the last slash at the end, so "bytes 0-0/12345" gives 12345; a "*"
     * total does not match and the size stays 0.
     */
    private static final Pattern CONTENT_RANGE_TOTAL = Pattern.compile("/\\s*(\\d+)\\s*$");

    private MediaHttp() {
    }

    /**
     * Builds the headers for a request to targetUrl made on behalf of pageUrl. The result is a new,
     * mutable map with lower-case names, so callers may add to it. The page becomes the referer
     * (a page that is not http(s) keeps the inherited one). Cookies and authorization carried in
     * source go only to a target of the page's own origin; otherwise the browser's cookies for the
     * target are sent, as the WebView would. Host, length and range never carry over.
     */
    public static Map<String, String> headersForTarget(Map<String, String> source, String pageUrl, String targetUrl) {
        // normalize returns a fresh lower-case copy, so the removals below match however the
        // caller spelled the names, and the caller's map is left unchanged.
        Map<String, String> headers = MediaRequestHeaders.normalize(source);
        headers.remove("host");
        headers.remove("content-length");
        headers.remove("range");
        // sameOrigin is also false when either URL is not http(s), so a page such as a blob or
        // data URL never passes its cookies or authorization on.
        if (!MediaRequestHeaders.sameOrigin(pageUrl, targetUrl)) {
            headers.remove("cookie");
            headers.remove("authorization");
        }
        // Also reached for a same-origin target whose source had no cookie, so the browser's
        // cookies fill that gap.
        if (!headers.containsKey("cookie")) {
            String cookies = browserCookies(targetUrl);
            if (!TextUtils.isEmpty(cookies)) {
                headers.put("cookie", cookies);
            }
        }
        // put replaces any referer inherited from source.
        if (MediaRequestHeaders.isHttp(pageUrl)) {
            headers.put("referer", pageUrl);
        }
        return headers;
    }

    /**
     * GETs the URL and returns the body as text, decoded with the charset the response declares
     * (UTF-8 when none). Throws on a status outside 2xx or a body over maxBytes.
     */
    public static String fetchText(String url, Map<String, String> headers, int maxBytes) throws IOException {
        HttpURLConnection connection = open(url, headers, false);
        try {
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            // getContentLengthLong is -1 when the length is not declared, so this check passes and
            // only the limit in readBounded applies.
            if (connection.getContentLengthLong() > maxBytes) {
                throw new IOException("Response too large");
            }
            try (InputStream input = connection.getInputStream()) {
                return new String(readBounded(input, maxBytes), charsetOf(connection.getContentType()));
            }
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Asks for the first byte only, so no body is downloaded: a 206 gives the size from the total
     * in Content-Range, a 200 from Content-Length. An unknown size is 0, and a missing type or
     * disposition is "". Throws on a status of 400 or more, except 416, which means an empty file.
     */
    public static ContentHeader probe(String url, Map<String, String> headers) throws IOException {
        HttpURLConnection connection = open(url, headers, true);
        try {
            int code = connection.getResponseCode();
            long length = 0L;
            if (code == 206) {
                String range = connection.getHeaderField("Content-Range");
                // A missing Content-Range, or one whose total is not numeric, leaves length at 0.
                Matcher matcher = range == null ? null : CONTENT_RANGE_TOTAL.matcher(range);
                if (matcher != null && matcher.find()) {
                    length = Long.parseLong(matcher.group(1));
                }
            } else if (code >= 200 && code < 300) {
                // Math.max turns the -1 of an undeclared length into the 0 that means unknown.
                length = Math.max(0L, connection.getContentLengthLong());
            } else if (code != 416) {
                throw new IOException("HTTP " + code + " for " + url);
            }
            String type = connection.getContentType();
            String disposition = connection.getHeaderField("Content-Disposition");
            return new ContentHeader(length, type == null ? "" : type, disposition == null ? "" : disposition);
        } finally {
            connection.disconnect();
        }
    }

    /**
     * Opens a GET and follows at most five redirects itself, so that each hop to another origin
     * drops the previous origin's cookies and authorization and takes the browser's cookies for
     * the new one. Only http(s) locations are followed.
     */
    private static HttpURLConnection open(String url, Map<String, String> headers, boolean firstByteOnly) throws IOException {
        // Copied so that changes made on a redirect hop never reach the caller's map.
        Map<String, String> hopHeaders = MediaRequestHeaders.normalize(headers);
        String current = url;
        for (int redirects = 0; ; redirects++) {
            // Checked again for every redirect target, so a Location that leads away from http(s)
            // throws instead of being fetched.
            if (!MediaRequestHeaders.isHttp(current)) {
                throw new IOException("Not an http(s) URL: " + current);
            }
            HttpURLConnection connection = (HttpURLConnection) new URL(current).openConnection();
            // Redirects are handled by this loop rather than by the connection, so the headers can
            // be changed between hops.
            connection.setInstanceFollowRedirects(false);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            for (Map.Entry<String, String> header : hopHeaders.entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            if (firstByteOnly) {
                // setRequestProperty replaces any range or accept-encoding the caller passed.
                // Identity asks for no compression, so the reported sizes are those of the file
                // itself.
                connection.setRequestProperty("range", "bytes=0-0");
                connection.setRequestProperty("accept-encoding", "identity");
            }
            int code = connection.getResponseCode();
            String location = connection.getHeaderField("Location");
            boolean redirect = code == 301 || code == 302 || code == 303 || code == 307 || code == 308;
            // A redirect status without a Location is returned as it is; both callers then throw,
            // because 3xx is neither 2xx nor 416.
            if (!redirect || TextUtils.isEmpty(location)) {
                return connection;
            }
            connection.disconnect();
            if (redirects >= MAX_REDIRECTS) {
                throw new IOException("Too many redirects");
            }
            String next = new URL(new URL(current), location).toString();
            // A hop within the same origin keeps the headers unchanged, including browser cookies
            // added on an earlier hop.
            if (!MediaRequestHeaders.sameOrigin(current, next)) {
                hopHeaders.remove("cookie");
                hopHeaders.remove("authorization");
                String cookies = browserCookies(next);
                if (!TextUtils.isEmpty(cookies)) {
                    hopHeaders.put("cookie", cookies);
                }
            }
            current = next;
        }
    }

    /**
     * The WebView's cookies for the URL, or null when there are none or no cookie store is
     * available.
     */
    private static String browserCookies(String url) {
        if (!MediaRequestHeaders.isHttp(url)) {
            return null;
        }
        try {
            // A RuntimeException from the cookie manager is treated the same as having no cookies,
            // so header building never fails here.
            return CookieManager.getInstance().getCookie(url);
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static Charset charsetOf(String contentType) {
        if (contentType != null) {
            Matcher matcher = CHARSET.matcher(contentType);
            if (matcher.find()) {
                try {
                    return Charset.forName(matcher.group(1).toUpperCase(Locale.ROOT));
                } catch (RuntimeException ignored) {
                    // An unknown charset name falls back to UTF-8.
                }
            }
        }
        return StandardCharsets.UTF_8;
    }

    private static byte[] readBounded(InputStream input, int maxBytes) throws IOException {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int read;
        while ((read = input.read(buffer)) != -1) {
            // Checked before each write, so a body of exactly maxBytes is accepted and one byte
            // more throws.
            if (output.size() + read > maxBytes) {
                throw new IOException("Response too large");
            }
            output.write(buffer, 0, read);
        }
        return output.toByteArray();
    }
}
