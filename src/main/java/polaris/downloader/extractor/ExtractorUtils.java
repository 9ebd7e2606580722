/*
 * Static helpers shared by the extractors: running JavaScript in a WebView from a background
 * thread, probing and downloading HTTP resources, and scraping values out of HTML with regular
 * expressions. The network helpers catch their own failures and return null, so callers test the
 * result instead of handling exceptions. The meta and Open Graph lookups compile their patterns on
 * each call, try them in a fixed order and return the first non-empty capture. Smaller helpers
 * normalize MIME types, choose file extensions, parse URL-encoded forms, join relative URLs and
 * turn clock times into seconds. The only state shared between calls is the main-thread Handler
 * and the constant tables.
 */
package polaris.downloader.extractor;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Pair;
import android.webkit.CookieManager;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import app.crypto.RegexBuilder;

import io.reactivex.Maybe;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polaris.downloader.extractor.model.ContentHeader;

public class ExtractorUtils {

    /**
     * Lowercase extensions checked by isVideoType, which lowercases its argument first; a direct
     * contains call must pass lowercase text.
     */
    public static final Set<String> VideoTypeExt = new HashSet<>(Arrays.asList(
            "mp4", "3gp", "3gpp", "avi", "mkv", "m3u8", "m3u", "webm", "mov", "m4v",
            "mpeg", "mpg", "ogv"));

    /**
     * WebView methods must run on the main looper, so evaluateJs posts its work through this
     * Handler.
     */
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    private static final int READ_TIMEOUT_MS = 20_000;
    private static final int CONNECT_TIMEOUT_MS = 10_000;
    /**
     * Size cap passed to fetchText for metadata pages: 2 × 1024 × 1024 = 2,097,152 bytes.
     */
    private static final int MAX_METADATA_BYTES = 2 * 1024 * 1024;

    /**
     * Runs script on the main thread and blocks the calling thread for up to 100 ms waiting for
     * the callback's value. It returns null if nothing arrived in time or the wait was
     * interrupted. When called on the main thread, the posted Runnable cannot run until this
     * method returns, so the result is then null. A value that arrives after the timeout is added
     * to the local list and discarded.
     */
    public static String evaluateJs(final WebView webView, final String script) {
        final List<String> results = new ArrayList<>();
        final Object lock = new Object();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                webView.evaluateJavascript(script, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String s) {
                        // The lock guards the list shared by the two threads, and notify wakes the
                        // waiter if it is already blocked.
                        synchronized (lock) {
                            results.add(s);
                            lock.notify();
                        }
                    }
                });
            }
        });
        synchronized (lock) {
            try {
                // Checking for emptiness under the lock covers a callback that ran before the wait
                // began, which would otherwise lose its notify and wait the full 100 ms.
                if (results.isEmpty()) lock.wait(100);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        if (!results.isEmpty())
            return results.get(0);

        return null;
    }

    /**
     * Deferred variant with no extra headers; the probe runs only when the Maybe is subscribed.
     */
    public static Maybe<ContentHeader> fetchContentHeader(final String url) {
        return fetchContentHeader(url, java.util.Collections.<String, String>emptyMap());
    }

    public static ContentHeader fetchContentHeaderSync(String url) {
        return fetchContentHeaderSync(url, java.util.Collections.<String, String>emptyMap());
    }

    /**
     * Maybe.fromCallable completes empty when the callable returns null, so non-HTTP URLs and
     * failed probes give an empty Maybe rather than an error.
     */
    public static Maybe<ContentHeader> fetchContentHeader(final String url, final Map<String, String> headers) {
        Callable<ContentHeader> callable = new Callable<ContentHeader>() {
            @Override
            public ContentHeader call() {
                return fetchContentHeaderSync(url, headers);
            }
        };

        return Maybe.fromCallable(callable);
    }

    /**
     * Returns null for URLs that MediaRequestHeaders.isHttp rejects and for any IOException or
     * RuntimeException thrown by MediaHttp.probe.
     */
    public static ContentHeader fetchContentHeaderSync(String url, Map<String, String> headers) {
        if (!MediaRequestHeaders.isHttp(url)) {
            return null;
        }
        try {
            return MediaHttp.probe(url, headers);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /**
     * Downloads a text body of at most MAX_METADATA_BYTES, sending headers built from the caller's
     * map, the page URL and the target URL; non-HTTP targets and failures give null.
     */
    public static String fetchMetadata(String url, Map<String, String> headers, String pageUrl) {
        if (!MediaRequestHeaders.isHttp(url)) {
            return null;
        }
        try {
            return MediaHttp.fetchText(url,
                    MediaHttp.headersForTarget(headers, pageUrl, url),
                    MAX_METADATA_BYTES);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    public static String fetchUrlContent(String url) {
        return fetchUrlContent(url, null);
    }

    public static String fetchUrlContent(String url, String userAgent) {
        return fetchUrlContent(url, userAgent, null);
    }

    /**
     * Sends a GET with the WebView's stored cookies for url, with extraCookie appended after "; ".
     * It returns the body only on HTTP 200; other codes, malformed URLs and I/O errors return
     * null, and the connection is disconnected in every case.
     */
    public static String fetchUrlContent(String url, String userAgent, String extraCookie) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        URLConnection connection = null;
        try {
            connection = new URL(url).openConnection();
            if (!TextUtils.isEmpty(userAgent))
                connection.addRequestProperty("User-Agent", userAgent);

            String cookie = android.webkit.CookieManager.getInstance().getCookie(url);
            // Example: stored "sid=1" and extra "lang=en" give "sid=1; lang=en"; with nothing
            // stored the header is just "lang=en".
            if(!TextUtils.isEmpty(extraCookie))
            {
                // avoid a literal "null" entry when the page has no stored cookies yet
                cookie = TextUtils.isEmpty(cookie) ? extraCookie : cookie + "; " + extraCookie;
            }
            connection.addRequestProperty("Cookie", cookie);
            android.webkit.CookieManager.getInstance().setAcceptCookie(true);
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.connect();
            // The cast assumes an http or https URL, whose connection is an HttpURLConnection.
            if (((HttpURLConnection) connection).getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readFromStream(connection.getInputStream());
            }
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                ((HttpURLConnection) connection).disconnect();
            }
        }

        return null;
    }

    /**
     * Decodes standard Base64 with the NO_WRAP flag into a UTF-8 string; null input, or input that
     * Base64.decode rejects, gives an empty string instead of an exception.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String fromBase64(String input) {
        if (input == null) return "";
        try {
            byte[] bytes = Base64.decode(input, Base64.NO_WRAP);
            return new String(bytes, StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Chooses an extension in order: "m3u8" for any HLS MIME type, then the extension MimeTypeMap
     * gives for the normalized type unless that type is application/octet-stream, then the suffix
     * of the URL path, and finally "bin". Example: octet-stream with a path ending "/a/clip.MP4"
     * gives "mp4".
     */
    public static String getExtension(String mime, String url) {
        String normalizedMime = normalizeMimeType(mime);
        if (isM3U8MimeType(normalizedMime)) return "m3u8";

        String ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(normalizedMime);
        if (!TextUtils.isEmpty(ext) && !"application/octet-stream".equals(normalizedMime)) return ext;

        if (url != null) {
            try {
                String path = new URL(url).getPath();
                int dot = path.lastIndexOf('.');
                // The dot must come after the last slash, so "/v.2/file" (dot at 2, slash at 4)
                // has no extension; getPath has already dropped any query string.
                if (dot > path.lastIndexOf('/')) {
                    String fromUrl = path.substring(dot + 1).toLowerCase(java.util.Locale.ROOT);
                    // Only 1 to 8 lowercase letters or digits count, so a suffix like "tar-gz", or
                    // one longer than eight characters, falls through to "bin".
                    if (fromUrl.matches("[a-z0-9]{1,8}")) return fromUrl;
                }
            } catch (MalformedURLException ignored) {
            }
        }
        return "bin";
    }

    /**
     * Tries each property in list order and returns the first non-empty content value.
     */
    public static String getHtmlMeta(String page, List<String> properties) {
        if (properties == null || properties.isEmpty()) {
            return null;
        }
        for (String property : properties) {
            String value = getHtmlMeta(page, property);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static String getHtmlMeta(String page, String property) {
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(property)) {
            return null;
        }
        return regexFind(page, getHtmlMetaRegex(property), 3);
    }

    /**
     * The lookahead finds a meta tag whose itemprop, name, property, id or http-equiv equals
     * property, whichever side of content it sits on. Group 1 is the optional quote around that
     * name, which \1 must repeat. Group 2 is the required quote around content, and group 3 is the
     * value. property is inserted without quoting, so regex metacharacters in it act as pattern
     * syntax. The (?is) flags make matching case-insensitive and let . cross line breaks.
     */
    public static Pattern getHtmlMetaRegex(String property) {
        return Pattern.compile("(?is)<meta(?=[^>]+(?:itemprop|name|property|id|http-equiv)=([\"\\']?)"
                + property + "\\1)[^>]+?content=([\"\\'])(.*?)\\2");
    }

    /**
     * Maps the URL's file extension to a MIME type; MimeTypeMap returns null for an unknown
     * extension.
     */
    public static String getMimeType(String url) {
        return MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(url));
    }

    public static String getOGDuration(String page) {
        return getOGProperty(page, "duration");
    }

    public static String getOGProperty(String page, String property) {
        return getOGProperty(page, Collections.singletonList(property));
    }

    /**
     * Tries the patterns property by property, the content-first form before the property-first
     * form. Within a match it returns the first non-empty group: 1 for double-quoted, 2 for
     * single-quoted and 3 for unquoted content.
     */
    public static String getOGProperty(String page, List<String> properties) {
        if (TextUtils.isEmpty(page) || properties == null) {
            return null;
        }
        List<Pattern> patterns = getOGRegexes(properties);
        // Null only when properties is empty; if every entry is empty the list of patterns is
        // empty and the loop is skipped.
        if (patterns == null) {
            return null;
        }
        for (Pattern pattern : patterns) {
            Matcher matcher = pattern.matcher(page);
            if (!matcher.find()) continue;
            for (int i = 1; i <= 3; ++i) {
                String value = matcher.group(i);
                if (!TextUtils.isEmpty(value)) {
                    return value;
                }
            }
        }
        return null;
    }

    /**
     * Builds two patterns for one og property: one for tags that give content before the property
     * attribute, and one for the reverse order. The property fragment is assembled by RegexBuilder
     * from alternatives for single-quoted, double-quoted and unquoted og: names.
     */
    public static List<Pattern> getOGRegexes(String property) {
        if (TextUtils.isEmpty(property)) {
            return null;
        }
        String ogProperty = RegexBuilder.buildOgPattern(RegexBuilder.buildOgPrefix("(?:name|property)=(?:\\'og:",
                property, "\\'|\"og:", property, "\"|\\s*og:"), property, "\\b)");
        List<Pattern> patterns = new ArrayList<>();
        patterns.add(Pattern.compile("<meta[^>]+?content=(?:\"([^\"]+?)\"|\\'([^\\']+?)\\'|"
                + "\\s*([^\\s\"\\'=<>`]+?))[^>]+?" + ogProperty));
        patterns.add(Pattern.compile("<meta[^>]+?" + ogProperty
                + "[^>]+?content=(?:\"([^\"]+?)\"|\\'([^\\']+?)\\'|"
                + "\\s*([^\\s\"\\'=<>`]+?))"));
        return patterns;
    }

    /**
     * Concatenates each property's pair of patterns in list order, skipping empty properties; it
     * returns null only for a null or empty list.
     */
    public static List<Pattern> getOGRegexes(List<String> properties) {
        if (properties == null || properties.isEmpty()) {
            return null;
        }
        List<Pattern> patterns = new ArrayList<>();
        for (String property : properties) {
            List<Pattern> propertyPatterns = getOGRegexes(property);
            if (propertyPatterns != null) {
                patterns.addAll(propertyPatterns);
            }
        }
        return patterns;
    }

    public static String getOGThumbnail(String page) {
        return getOGProperty(page, "image");
    }

    public static String getOGTitle(String page) {
        return getOGProperty(page, "title");
    }

    public static boolean isM3U8Ext(String str) {
        return "m3u8".equalsIgnoreCase(str) || "m3u".equalsIgnoreCase(str);
    }

    /**
     * Normalizes first, so case and parameters do not matter: "Application/X-MpegURL;
     * charset=utf-8" matches.
     */
    public static boolean isM3U8MimeType(String str) {
        String mime = normalizeMimeType(str);
        return mime.equals("application/vnd.apple.mpegurl")
                || mime.equals("application/x-mpegurl")
                || mime.equals("audio/mpegurl")
                || mime.equals("audio/x-mpegurl")
                || mime.equals("application/mpegurl");
    }

    /**
     * Uses find, so an unanchored pattern can match anywhere in the URL; an empty url or a null
     * pattern gives false.
     */
    public static boolean isMatch(String url, Pattern urlRegex) {
        if (TextUtils.isEmpty(url) || urlRegex == null) return false;
        Matcher matcher = urlRegex.matcher(url);
        return matcher.find();
    }

    public static boolean isUrl(String string) {
        Pattern urlPattern = Pattern.compile("\\S+://.*");
        return string != null && urlPattern.matcher(string).matches();
    }

    public static boolean isVideoType(String str) {
        return str != null && VideoTypeExt.contains(str.toLowerCase(java.util.Locale.ROOT));
    }

    /**
     * Drops everything after the first ";", then trims and lowercases: " Video/MP4; codecs=avc1"
     * becomes "video/mp4". null becomes "", which matches no MIME type.
     */
    public static String normalizeMimeType(String mime) {
        if (mime == null) {
            return "";
        }
        return mime.split(";", 2)[0].trim().toLowerCase(java.util.Locale.ROOT);
    }

    /**
     * Values are URL-decoded, so "+" becomes a space, but keys are not, and a repeated key keeps
     * its last value. Parsing stops at the first piece without "=", returning the pairs read so
     * far: "a=1&b&c=3" yields only a=1. Empty input gives null.
     */
    public static Map<String, String> parseWebForm(String form) {
        if (TextUtils.isEmpty(form)) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        try {
            for (final String s : form.split("&")) {
                final int i = s.indexOf("=");
                if (i == -1) {
                    return map;
                }
                map.put(s.substring(0, i), URLDecoder.decode(s.substring(i + 1), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Splits on commas and parses each piece as a form; an empty piece between two commas adds a
     * null entry, because parseWebForm returns null for empty input.
     */
    public static List<Map<String, String>> parseWebForms(String forms) {
        if (TextUtils.isEmpty(forms)) {
            return null;
        }
        List<Map<String, String>> list = new ArrayList<>();
        for (String form : forms.split(",")) {
            list.add(parseWebForm(form));
        }
        return list;
    }

    /**
     * Reads to the end of the stream in 32 KiB chunks and decodes with the platform default
     * charset; the stream is left open, and a read of 0 bytes just loops again.
     */
    private static String readFromStream(InputStream is) throws IOException {
        byte[] buffer = new byte[32 * 1024];
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int read;
        do {
            read = is.read(buffer);
            if (read > 0) baos.write(buffer, 0, read);
        } while (read >= 0);
        return new String(baos.toByteArray());
    }

    /**
     * Each pair holds a pattern and the group to return; the first non-empty result in list order
     * wins.
     */
    public static String regexFind(String page, List<Pair<Pattern, Integer>> patterns) {
        if (TextUtils.isEmpty(page) || patterns == null) {
            return null;
        }
        for (Pair<Pattern, Integer> pair : patterns) {
            String value = regexFind(page, pair.first, pair.second);
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    public static String regexFind(String page, String pattern) {
        return regexFind(page, pattern, -1);
    }

    /**
     * Compiles pattern with MULTILINE on every call, so ^ and $ also match at line breaks.
     */
    public static String regexFind(String page, String pattern, int groupId) {
        if (TextUtils.isEmpty(pattern)) {
            return null;
        }
        return regexFind(page, Pattern.compile(pattern, Pattern.MULTILINE), groupId);
    }

    public static String regexFind(String page, Pattern pattern) {
        return regexFind(page, pattern, -1);
    }

    /**
     * A groupId of -1 selects group 1. The result is null when page is empty, nothing matches, or
     * the group took no part in the match; a groupId above the pattern's group count throws
     * IndexOutOfBoundsException.
     */
    public static String regexFind(String page, Pattern pattern, int groupId) {
        if (TextUtils.isEmpty(page) || pattern == null) {
            return null;
        }
        Matcher matcher = pattern.matcher(page);
        if (!matcher.find()) {
            return null;
        }
        return (groupId == -1) ? matcher.group(1) : matcher.group(groupId);
    }

    /**
     * Parses "h:m:s" or "m:s": "1:02:03" gives 3600 + 120 + 3 = 3723, and "2:05" gives 125. Any
     * other number of parts, such as "45", gives 0. Non-numeric parts throw NumberFormatException,
     * and null throws NullPointerException.
     */
    public static int toSeconds(String time) {
        String[] split = time.split(":");
        int hour = 0, mins = 0, secs = 0;
        if (split.length == 3) {
            hour = Integer.valueOf(split[0]);
            mins = Integer.valueOf(split[1]);
            secs = Integer.valueOf(split[2]);
        } else if (split.length == 2) {
            mins = Integer.valueOf(split[0]);
            secs = Integer.valueOf(split[1]);
        }
        return hour * 3600 + mins * 60 + secs;
    }

    /**
     * Resolves a relative str against url: a base ending "/videos/abc/" with "master.m3u8" gives
     * ".../videos/abc/master.m3u8". An absolute str, or a base that cannot be parsed, is returned
     * unchanged.
     */
    public static String urlJoin(String url, String str) {
        if (!isUrl(str)) {
            try {
                URL jUrl = new URL(new URL(url), str);
                return jUrl.toString();
            } catch (MalformedURLException e) {
            }
        }
        return str;
    }

    /**
     * Works on a connection the caller has already opened and configured: it adds the timeouts and
     * returns the body only for HTTP 200. Other responses and I/O errors give null, and the
     * connection is disconnected in every case.
     */
    public static String fetchUrlContent(URL url, HttpURLConnection connection) {
        try {
            connection.setConnectTimeout(CONNECT_TIMEOUT_MS);
            connection.setReadTimeout(READ_TIMEOUT_MS);
            connection.connect();
            if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                return readFromStream(connection.getInputStream());
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return null;
    }

}
