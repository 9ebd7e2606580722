/*
 * Turns a Vimeo page or player URL into a VideoInfo with downloadable streams by trying config
 * sources in a fixed order until one yields streams. The order is: the config already loaded in
 * the WebView, the player /config endpoint, a player URL taken from the seed page's meta tags, and
 * finally the config embedded in the player page itself. Every network read goes through the
 * injected ContentFetcher, with headers built per target by MediaHttp. parseConfig turns config
 * JSON into a VideoInfo, preferring progressive files and falling back to HLS playlists that
 * M3U8Extractor expands.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.VideoInfo;

class VimeoExtractor implements VideoExtractor {
    /**
     * Returns the body of the URL as text; getVideoInfo treats a null or empty result as a failed
     * source and moves on to the next one.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    private final ContentFetcher contentFetcher;
    /**
     * Caps how many HLS playlists parseConfig tries, so a config that lists many CDNs costs at
     * most three playlist fetches.
     */
    private static final int MAX_HLS_CDN_ATTEMPTS = 3;
    /**
     * Bounds balancedJsonObject's scan to 2 * 1024 * 1024 = 2,097,152 characters from the opening
     * brace; a larger object yields null.
     */
    private static final int MAX_EMBEDDED_CONFIG_CHARS = 2 * 1024 * 1024;
    private static final String PLAYER_CONFIG_ASSIGNMENT = "window.playerConfig";

    public VimeoExtractor() {
        this((url, headers) -> {
            // The referer is taken from the request headers, when there are any.
            return ExtractorUtils.fetchMetadata(url, headers, headers == null ? null : headers.get("referer"));
        });
    }

    public VimeoExtractor(ContentFetcher contentFetcher) {
        this.contentFetcher = contentFetcher;
    }

    private static final Pattern pageUrlPattern = Pattern.compile("(?i)^https?://(?:(?:www|player)\\.)?(?:vimeo|vimeopro)\\.com(?:[/:?#]|$)");
    private static final Pattern videoUrlPattern = Pattern.compile(
            "(?i)^https?://(?:(?:www|player)\\.)?(?:vimeo|vimeopro)\\.com/"
                    + "(?!(?:channels|album)/[^/?#]+/?(?:$|[?#])|[^/]+/review/|ondemand/)"
                    + "(?:.*?/)?(?:(?:play_redirect_hls|moogaloop\\.swf)\\?clip_id=)?(?:videos?/)?([0-9]+)(?:/([\\da-f]+))?/?(?:[?&].*)?(?:#.*)?$");
    /**
     * Captures an h= query value; configUrlFor lets it override the hash from the path.
     */
    private static final Pattern hashParamPattern = Pattern.compile("(?:[?&])h=([^&#]+)",
            Pattern.CASE_INSENSITIVE);
    /**
     * Group 1 holds a directly assigned object, and group 2 the object passed as the second
     * argument to _extend.
     */
    private static final Pattern inlineConfigPattern = Pattern
            .compile("vimeo\\.config\\s*=\\s*(?:(\\{.+?\\})|_extend\\([^,]+,\\s+(\\{.+?\\})\\));");
    private static final Pattern configUrlAttributePattern = Pattern.compile(" data-config-url=\"(.+?)\"");
    private static final Pattern clipPageConfigPattern = Pattern.compile("vimeo\\.clip_page_config\\s*=\\s*(\\{.+?\\});");
    /**
     * Group 1 is the raw attribute text of one meta tag, which htmlAttribute then splits.
     */
    private static final Pattern metaTag = Pattern.compile("(?is)<meta\\s+([^>]+)>");
    /**
     * The backreference \2 makes a value end at the same quote type it opened with, so an
     * apostrophe inside a double-quoted value is kept.
     */
    private static final Pattern htmlAttribute = Pattern.compile(
            "(?is)([\\w:-]+)\\s*=\\s*(['\"])(.*?)\\2");

    /**
     * Captures the one-character variable that holds the player object, e.g. "a" from
     * "a.video.id".
     */
    private final Pattern videoIdPattern = Pattern.compile("(\\w)\\.video\\.id");
    /**
     * Fallbacks tried in this order by findConfigJson when no id variable is found in the page.
     */
    private final List<Pattern> configPatterns = Arrays.asList(
            Pattern.compile(" = \\{config:(\\{.+?\\}),assets:"),
            Pattern.compile("(?:[abc])=(\\{.+?\\});")
    );

    @Override
    public boolean isSupport(String url) {
        // Any Vimeo page is supported, even one without a video id.
        return ExtractorUtils.isMatch(url, pageUrlPattern);
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        // Download requires a numeric video id in the URL.
        return ExtractorUtils.isMatch(url, videoUrlPattern);
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url) {
        return getVideoInfo(webView, url, Collections.emptyMap());
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // The id taken here is the one stamped on the result and matched against meta-tag player
        // URLs.
        final String id = ExtractorUtils.regexFind(url, videoUrlPattern, 1);
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // The cheapest source comes first: the config the loaded page already holds, read without
        // a network request.
        JSONObject loadedPlayerConfig =
                LoadedPageConfigReader.readObjectConfig(webView, url, PLAYER_CONFIG_ASSIGNMENT);
        VideoInfo videoInfo = parseConfig(loadedPlayerConfig == null ? null : loadedPlayerConfig.toString(),
                requestHeaders, url);
        if (!hasStreams(videoInfo)) {
            // Second attempt: the JSON config endpoint derived from the page URL, with the page as
            // referer.
            videoInfo = parseConfig(fetch(configUrlFor(url), url, requestHeaders),
                    requestHeaders, url);
        }

        // Kept outside the block so the last fallback can reuse a player URL found in the meta
        // tags.
        String playerUrl = null;
        if (!hasStreams(videoInfo)) {
            final String seedPage = fetch(url, url, requestHeaders);
            // The meta tags can carry a player URL with an h= parameter that the page URL lacks.
            playerUrl = playerUrlFromPage(seedPage, id);
            if (!TextUtils.isEmpty(playerUrl)) {
                final VideoInfo playerConfigInfo = parseConfig(fetch(configUrlFor(playerUrl),
                        url, requestHeaders), requestHeaders, url);
                // A result without streams replaces the current one only when there is none yet,
                // so earlier metadata such as the title is not lost.
                if (hasStreams(playerConfigInfo) || videoInfo == null) {
                    videoInfo = playerConfigInfo;
                }
            }
        }

        if (!hasStreams(videoInfo)) {
            // Fall back to the player page and read the config embedded in it.
            String pageUrl = TextUtils.isEmpty(playerUrl) ? playerUrlFor(url) : playerUrl;
            String page = fetch(pageUrl, url, requestHeaders);
            // A page whose inline config reports seed_status "failed" is skipped; a page without
            // that config is still read.
            if (!TextUtils.isEmpty(page) && isSeedStatusOk(page)) {
                String configJson = findConfigJson(page, id, requestHeaders);
                VideoInfo playerInfo = parseConfig(configJson, requestHeaders, url);
                if (hasStreams(playerInfo) || videoInfo == null) {
                    videoInfo = playerInfo;
                }
            }
        }

        // Set after every attempt so they apply whichever source won; status is set true even when
        // no streams were found.
        if (videoInfo != null) {
            videoInfo.setId(id);
            videoInfo.setStatus(true);
            videoInfo.setUrl(url);
        }

        return videoInfo;
    }

    private static boolean hasStreams(VideoInfo videoInfo) {
        // Stream presence, not a non-null result, is what ends the chain of fallbacks in
        // getVideoInfo.
        return videoInfo != null && !videoInfo.getStreams().isEmpty();
    }

    private static String playerUrlFor(String url) {
        String configUrl = configUrlFor(url);
        if (configUrl == null) {
            return null;
        }
        // The lookahead strips "/config" only at the end of the path, keeping any query:
        // .../video/1/config?h=ab becomes .../video/1?h=ab.
        return configUrl.replaceFirst("/config(?=\\?|$)", "");
    }

    public static String configUrlFor(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        Matcher urlMatcher = videoUrlPattern.matcher(url);
        if (!urlMatcher.find()) {
            return null;
        }
        String hash = urlMatcher.group(2);
        Matcher hashMatcher = hashParamPattern.matcher(url);
        // A query h= value wins over a hash taken from the path.
        if (hashMatcher.find()) {
            hash = hashMatcher.group(1);
        }

        // The host is always player.vimeo.com, whatever host the input URL uses, vimeopro
        // included.
        String configUrl = "https://player.vimeo.com/video/" + urlMatcher.group(1) + "/config";
        if (!TextUtils.isEmpty(hash)) {
            try {
                // Decoding then re-encoding puts the hash in one form: "a%20b" decodes to "a b"
                // and is sent as "a+b". If decoding throws, for example on a malformed % sequence,
                // the raw hash is appended instead.
                String decodedHash = URLDecoder.decode(hash, "UTF-8");
                configUrl += "?h=" + URLEncoder.encode(decodedHash, "UTF-8");
            } catch (Exception e) {
                configUrl += "?h=" + hash;
            }
        }
        return configUrl;
    }

    private String fetch(String url, String referer, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        // Headers are built for each target, so the referer and any per-host headers match the URL
        // actually requested.
        Map<String, String> headers = MediaHttp.headersForTarget(requestHeaders, referer, url);
        return contentFetcher.fetch(url, headers);
    }

    private String findConfigJson(String page, String id, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        // Sources are tried in order: window.playerConfig, the data-config-url attribute,
        // clip_page_config.player.config_url, then inline assignments found by regex.
        String playerConfig = playerConfigFromPage(page);
        if (!TextUtils.isEmpty(playerConfig)) {
            return playerConfig;
        }
        String configUrl = ExtractorUtils.regexFind(page, configUrlAttributePattern);
        if (TextUtils.isEmpty(configUrl)) {
            String clipPageConfig = ExtractorUtils.regexFind(page, clipPageConfigPattern);
            if (!TextUtils.isEmpty(clipPageConfig)) {
                try {
                    JSONObject config = new JSONObject(clipPageConfig);
                    if (config.has("player")) {
                        JSONObject player = config.getJSONObject("player");
                        if (player.has("config_url")) {
                            configUrl = player.getString("config_url");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        if (!TextUtils.isEmpty(configUrl)) {
            // This config URL is fetched with the caller's referer rather than the player page
            // URL.
            return fetch(configUrl, requestHeaders == null ? null : requestHeaders.get("referer"),
                    requestHeaders);
        }

        final String idVariable = ExtractorUtils.regexFind(page, videoIdPattern);
        final List<Pattern> patterns = new ArrayList<>();
        if (TextUtils.isEmpty(idVariable)) {
            // Without an id variable, both generic patterns are tried and the first match wins.
            patterns.addAll(configPatterns);
        } else {
            // The variable name comes from a \w group, so it is a single word character and needs
            // no regex quoting; the braces are escaped so they are literal, not a repetition.
            patterns.add(Pattern.compile(idVariable + "=(\\{[^}].+?\\});"));
        }
        for (Pattern pattern : patterns) {
            String configJson = ExtractorUtils.regexFind(page, pattern);
            if (!TextUtils.isEmpty(configJson)) {
                return configJson;
            }
        }
        return null;
    }

    public static String playerConfigFromPage(String page) {
        if (TextUtils.isEmpty(page)) {
            return null;
        }
        // Each occurrence is checked in turn; uses that are not an assignment of an object, such
        // as "window.playerConfig.foo" or "window.playerConfig == x", are skipped.
        int start = page.indexOf(PLAYER_CONFIG_ASSIGNMENT);
        while (start >= 0) {
            int cursor = start + PLAYER_CONFIG_ASSIGNMENT.length();
            while (cursor < page.length() && Character.isWhitespace(page.charAt(cursor))) {
                cursor++;
            }
            if (cursor < page.length() && page.charAt(cursor) == '=') {
                do {
                    cursor++;
                } while (cursor < page.length() && Character.isWhitespace(page.charAt(cursor)));
                if (cursor < page.length() && page.charAt(cursor) == '{') {
                    return balancedJsonObject(page, cursor);
                }
            }
            // The search restarts after the current marker, so the loop always moves forward and
            // ends.
            start = page.indexOf(PLAYER_CONFIG_ASSIGNMENT, start + PLAYER_CONFIG_ASSIGNMENT.length());
        }
        return null;
    }

    private static String balancedJsonObject(String source, int start) {
        final int limit = Math.min(source.length(), start + MAX_EMBEDDED_CONFIG_CHARS);
        // A small state machine: braces inside double-quoted strings are ignored, and a backslash
        // escapes the next character, so {"a":"}"} is returned whole.
        boolean quoted = false;
        boolean escaped = false;
        int depth = 0;
        for (int index = start; index < limit; index++) {
            final char character = source.charAt(index);
            if (quoted) {
                if (escaped) {
                    escaped = false;
                } else if (character == '\\') {
                    escaped = true;
                } else if (character == '"') {
                    quoted = false;
                }
                continue;
            }
            if (character == '"') {
                quoted = true;
            } else if (character == '{') {
                depth++;
            } else if (character == '}') {
                depth--;
                // The first character is the '{' found by the caller, so depth first becomes 1,
                // and reaching 0 marks its matching brace, which the substring includes.
                if (depth == 0) {
                    return source.substring(start, index + 1);
                }
            }
        }
        // Null means the object was unbalanced or longer than MAX_EMBEDDED_CONFIG_CHARS.
        return null;
    }

    /**
     * Returns the first twitter:player, og:video or og:video:url meta content that points at the
     * player host with the same video id. "&amp;" in content is unescaped so query parameters such
     * as h= survive.
     */
    public static String playerUrlFromPage(String page, String id) {
        if (TextUtils.isEmpty(page) || TextUtils.isEmpty(id)) {
            return null;
        }
        Matcher tags = metaTag.matcher(page);
        while (tags.find()) {
            // Reset for each tag; if an attribute repeats within a tag, its last value wins.
            String name = null;
            String content = null;
            Matcher attributes = htmlAttribute.matcher(tags.group(1));
            while (attributes.find()) {
                String attribute = attributes.group(1);
                String value = attributes.group(3);
                if ("property".equalsIgnoreCase(attribute) || "name".equalsIgnoreCase(attribute)) {
                    name = value;
                } else if ("content".equalsIgnoreCase(attribute)) {
                    content = value.replace("&amp;", "&");
                }
            }
            // Only the first qualifying tag whose URL passes trustedPlayerUrl is returned; later
            // tags are not read.
            if ("twitter:player".equalsIgnoreCase(name)
                    || "og:video".equalsIgnoreCase(name)
                    || "og:video:url".equalsIgnoreCase(name)) {
                String trustedUrl = trustedPlayerUrl(content, id);
                if (trustedUrl != null) {
                    return trustedUrl;
                }
            }
        }
        return null;
    }

    private static String trustedPlayerUrl(String value, String id) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            // URI.create throws IllegalArgumentException on bad syntax, which is caught below like
            // any other runtime failure.
            URI uri = URI.create(value);
            String scheme = uri.getScheme();
            // Only http or https URLs on the player host are accepted.
            if (!("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
                    || !"player.vimeo.com".equalsIgnoreCase(uri.getHost())) {
                return null;
            }
            // The whole digit run must equal the id: /video/123456/abcdef matches id 123456, but
            // /video/1234567 does not.
            Matcher path = Pattern.compile("^/video/([0-9]+)(?:/|$)").matcher(uri.getPath());
            if (path.find() && id.equals(path.group(1))) {
                // The value is returned unchanged, so any h= query it carries is kept.
                return value;
            }
        } catch (RuntimeException ignored) {
            // Malformed third-party metadata must not affect extraction.
        }
        return null;
    }

    public static VideoInfo parseConfig(String configString) {
        // Without a page URL, stream headers are built with a null referer.
        return parseConfig(configString, Collections.emptyMap(), null);
    }

    public static VideoInfo parseConfig(String configString, Map<String, String> requestHeaders,
                                        String pageUrl) {
        if (TextUtils.isEmpty(configString)) {
            return null;
        }
        JSONObject rootNode;
        JSONObject videoNode;
        VideoInfo info;
        try {
            rootNode = new JSONObject(configString);
            // A config without a "video" object yields null rather than an empty VideoInfo.
            videoNode = rootNode.getJSONObject("video");

            info = new VideoInfo();
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        try {
            if (videoNode.has("title")) {
                info.setTitle(videoNode.getString("title"));
            }

            if (videoNode.has("duration")) {
                String length = videoNode.getString("duration");
                if (!TextUtils.isEmpty(length)) {
                    // A fractional duration such as "12.5" is truncated to whole seconds; a
                    // non-numeric one leaves the length unset.
                    try {
                        info.setLength((int) Double.parseDouble(length));
                    } catch (NumberFormatException ignored) {
                    }
                }
            }

            // Thumbnail sources in priority order; for "thumbs", the first non-empty value in key
            // iteration order is used.
            String thumb = null;
            if (videoNode.has("thumbnail")) {
                thumb = videoNode.getString("thumbnail");
            } else if (videoNode.has("thumbnail_url")) {
                thumb = videoNode.getString("thumbnail_url");
            } else if (videoNode.has("thumbs")) {
                JSONObject thumbs = videoNode.getJSONObject("thumbs");
                Iterator<String> iterator = thumbs.keys();
                while (iterator.hasNext()) {
                    thumb = thumbs.getString(iterator.next());
                    if (!TextUtils.isEmpty(thumb))
                        break;
                }
            }

            if (!TextUtils.isEmpty(thumb)) {
                info.setThumb(thumb);
            }

            JSONObject filesNode = null;

            // Files are read from video.files, or else from request.files.
            if (videoNode.has("files")) {
                filesNode = videoNode.getJSONObject("files");
            } else if (rootNode.has("request")) {
                JSONObject requestNode = rootNode.getJSONObject("request");
                if (requestNode != null && requestNode.has("files")) {
                    filesNode = requestNode.getJSONObject("files");
                }
            }

            if (filesNode != null && filesNode.has("progressive")) {
                final JSONArray progressiveNode = filesNode.getJSONArray("progressive");
                if (progressiveNode != null) {
                    for (int i = 0; i < progressiveNode.length(); i++) {
                        JSONObject videoInputNode = progressiveNode.getJSONObject(i);
                        if (videoInputNode == null) {
                            continue;
                        }

                        String streamUrl = null;
                        if (videoInputNode.has("url")) {
                            streamUrl = videoInputNode.getString("url");
                        }

                        if (TextUtils.isEmpty(streamUrl)) {
                            continue;
                        }

                        final MultiFieldStream stream = new MultiFieldStream();

                        stream.setUrl(streamUrl);
                        // Each stream gets headers built for its own URL, with the page as
                        // referer.
                        stream.setRequestHeaders(
                                MediaHttp.headersForTarget(requestHeaders, pageUrl, streamUrl));
                        // Each stream points back at the shared VideoInfo it is added to.
                        stream.setInfo(info);

                        if (videoInputNode.has("mime")) {
                            stream.setMimeType(videoInputNode.getString("mime"));
                        }

                        if (videoInputNode.has("quality")) {
                            stream.setHeading(videoInputNode.getString("quality"));
                        }

                        if (videoInputNode.has("bitrate")) {
                            stream.setSubheading(videoInputNode.getString("bitrate"));
                        }

                        if (videoInputNode.has("fps")) {
                            stream.setFooter(videoInputNode.getString("fps"));
                        }

                        info.addStream(stream);
                    }
                }
            }

            // HLS is consulted only when no progressive file had a usable URL.
            if (info.getStreams().isEmpty() && filesNode != null && filesNode.has("hls")) {
                JSONObject hlsNode = filesNode.optJSONObject("hls");
                JSONObject cdnsNode = hlsNode == null ? null : hlsNode.optJSONObject("cdns");
                String defaultCdn = hlsNode == null ? null : hlsNode.optString("default_cdn", null);
                // Playlists are tried in order, and the first one that yields any stream ends the
                // loop, so at most one CDN's streams are added.
                for (String m3u8Url : hlsUrls(cdnsNode, defaultCdn)) {
                    List<M3U8StreamInfo> list = M3U8Extractor.extractor(m3u8Url,
                            MediaHttp.headersForTarget(requestHeaders, pageUrl, m3u8Url));
                    if (list != null && !list.isEmpty()) {
                        for (M3U8StreamInfo item : list) {
                            item.setInfo(info);
                            info.addStream(item);
                        }
                        break;
                    }
                }
            }
        } catch (JSONException ignored) {
            // Whatever was read before the malformed part is still returned.
        }

        return info;
    }

    /**
     * Collects HLS playlist URLs, the default CDN first, up to MAX_HLS_CDN_ATTEMPTS of them.
     */
    private static List<String> hlsUrls(JSONObject cdnsNode, String defaultCdn) {
        List<String> urls = new ArrayList<>();
        // No cdns object means no HLS attempts; an empty list is returned.
        if (cdnsNode == null) {
            return urls;
        }
        // Duplicates are tracked by URL. E.g. with default "a" and keys a, b, the result is [url
        // of a, url of b], because a's URL is already seen when its key comes up again.
        Set<String> seen = new LinkedHashSet<>();
        if (!TextUtils.isEmpty(defaultCdn)) {
            addHlsUrl(urls, seen, cdnsNode.optJSONObject(defaultCdn));
        }
        Iterator<String> iterator = cdnsNode.keys();
        // Stops once MAX_HLS_CDN_ATTEMPTS URLs are collected, even if more keys remain.
        while (iterator.hasNext() && urls.size() < MAX_HLS_CDN_ATTEMPTS) {
            addHlsUrl(urls, seen, cdnsNode.optJSONObject(iterator.next()));
        }
        return urls;
    }

    private static void addHlsUrl(List<String> urls, Set<String> seen, JSONObject cdnNode) {
        // Also checked here, so the default-CDN call respects the cap as well.
        if (urls.size() >= MAX_HLS_CDN_ATTEMPTS || cdnNode == null) {
            return;
        }
        String url = cdnNode.optString("url", null);
        // Non-HTTP values are skipped, and seen.add returns false for a repeated URL, so no URL is
        // added twice.
        if (MediaRequestHeaders.isHttp(url) && seen.add(url)) {
            urls.add(url);
        }
    }

    private boolean isSeedStatusOk(final String page) {
        if (TextUtils.isEmpty(page)) {
            // Only an explicit "failed" status rejects a page; no page, no inline config, or
            // unparseable JSON all count as usable.
            return true;
        }
        Matcher matcher = inlineConfigPattern.matcher(page);
        if (!matcher.find()) {
            return true;
        }

        String configJson = matcher.group(1);
        if (TextUtils.isEmpty(configJson)) {
            configJson = matcher.group(2);
        }
        if (TextUtils.isEmpty(configJson)) {
            return true;
        }
        try {
            JSONObject rootNode = new JSONObject(configJson);
            if (rootNode.has("seed_status")) {
                String seedStatus = rootNode.getString("seed_status");
                return !"failed".equals(seedStatus);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return true;
    }
}
