/*
 * Turns a page URL matched by the download pattern into a VideoInfo by fetching the page and
 * handing its iframes to whichever other registered extractor accepts them. The page is scanned
 * twice. The first pass only unwraps same-origin player-x.php iframes, whose base64 "q" parameter
 * must decode to a form with type=iframe and a tag holding exactly one embed iframe; that embed is
 * rewritten to a canonical view URL. The second pass tries the remaining iframes as they are, with
 * the page as referer. The first frame that yields streams wins; otherwise the result is null.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import polaris.downloader.extractor.model.VideoInfo;

class BrazzersXXXExtractor implements VideoExtractor{

    /**
     * Fetches page HTML with request headers. The second constructor lets callers inject it; the
     * default one delegates to ExtractorUtils.fetchMetadata.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    /**
     * Decides whether an embed URL belongs to another extractor, and resolves it through that
     * extractor.
     */
    public interface FrameResolver {
        boolean isDownloadAvailable(String url);

        VideoInfo resolve(WebView webView, String url, Map<String, String> headers);
    }

    private final Pattern supportPattern;
    /**
     * Group 1 of this pattern must be non-empty before any page is fetched.
     */
    private final Pattern downloadPattern;
    private final ContentFetcher contentFetcher;
    private final FrameResolver frameResolver;
    /**
     * Compared exactly against the path of a same-origin iframe src. A query string does not
     * affect the match, but any other path does.
     */
    private static final String CLEAN_TUBE_PLAYER_PATH =
            "/wp-content/plugins/clean-tube-player/public/player-x.php";
    /**
     * Anchored and case-insensitive: the URL must end right after the alphanumeric id, so a
     * trailing slash or query string makes it fail.
     */
    private static final Pattern PORNHUB_EMBED = Pattern.compile(
            "(?i)^https?://(?:www\\.)?pornhub\\.com/embed/([a-z0-9]+)$");
    /**
     * One limit applied three times: to the encoded q value, to its decoded form, and to the tag
     * field.
     */
    private static final int MAX_CLEAN_TUBE_QUERY_LENGTH = 8192;

    public BrazzersXXXExtractor(){
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                // The referer comes only from the lowercase "referer" key; null headers pass a
                // null referer.
                return ExtractorUtils.fetchMetadata(url, headers,
                        headers == null ? null : headers.get("referer"));
            }
        }, new FrameResolver() {
            @Override
            public boolean isDownloadAvailable(String url) {
                VideoExtractorWrapper wrapper = VideoExtractorManager
                        .getInstance().getSupportPlugin(url);
                // Plugins of this class are refused, so a frame is never routed back into this
                // extractor.
                return wrapper != null &&
                        !(wrapper.getExtractor() instanceof BrazzersXXXExtractor) &&
                        wrapper.isDownloadAvailable(url);
            }

            @Override
            public VideoInfo resolve(WebView webView, String url,
                    Map<String, String> headers) {
                VideoExtractorWrapper wrapper = VideoExtractorManager
                        .getInstance().getSupportPlugin(url);
                // Applies the same three gates again before the synchronous lookup, and returns
                // null when any of them fails.
                return wrapper != null &&
                        !(wrapper.getExtractor() instanceof BrazzersXXXExtractor) &&
                        wrapper.isDownloadAvailable(url) ?
                        wrapper.getVideoInfoSync(webView, url, headers) : null;
            }
        });
    }

    public BrazzersXXXExtractor(ContentFetcher contentFetcher,
                                 FrameResolver frameResolver){
        this.contentFetcher = contentFetcher;
        this.frameResolver = frameResolver;
        // Both patterns are decoded and compiled on each construction.
        this.supportPattern = Pattern.compile(ExtractorUtils.fromBase64(
                "aHR0cHM/Oi8vKD86W14vXStcLik/YnJhenplcnNcLnh4eA=="
        ));
        this.downloadPattern = Pattern.compile(ExtractorUtils.fromBase64(
                "aHR0cHM/Oi8vKD86W14vXStcLik/YnJhenplcnNcLnh4eC8oW14vP10rKS8k"
        ));
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url) {
        // Delegates with an empty header map so the three-argument path never receives null
        // headers from this entry point.
        return getVideoInfo(webView, url, Collections.<String, String>emptyMap());
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, downloadPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, supportPattern);
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url, Map<String, String> headers) {
        if(!TextUtils.isEmpty(url)){
            // The id serves only as a gate: URLs without a non-empty group 1 return null without
            // any fetch.
            String id = ExtractorUtils.regexFind(url, downloadPattern, 1);
            if(!TextUtils.isEmpty(id)){
                // The page URL is both the referer and the target when the page itself is fetched.
                String html = contentFetcher.fetch(url, MediaHttp.headersForTarget(headers, url, url));
                if(!TextUtils.isEmpty(html)){
                    Element document = Jsoup.parse(html, url);
                    if(document != null){
                        Elements iframes = document.getElementsByTag("iframe");
                        for(Element iframe : iframes){
                            // Yields null for any iframe that is not a well-formed same-origin
                            // player, so the first pass skips it.
                            String embedUrl = unwrapCleanTubePlayer(url, iframe.absUrl("src"));
                            if (TextUtils.isEmpty(embedUrl)) {
                                continue;
                            }
                            Map<String, String> frameHeaders = MediaHttp.headersForTarget(headers, url, embedUrl);
                            // Overrides the referer with the unwrapped embed URL itself, and
                            // resolveFrame uses that URL as referer again.
                            frameHeaders.put("referer", embedUrl);
                            VideoInfo frameInfo = resolveFrame(webView, embedUrl, frameHeaders, embedUrl);
                            if (frameInfo != null) {
                                return frameInfo;
                            }
                        }
                        // The second pass excludes every player-x.php iframe, including one that
                        // failed to unwrap, and sends the caller's headers with the page as
                        // referer.
                        for(Element iframe : iframes){
                            String embedUrl = iframe.absUrl("src");
                            if (TextUtils.isEmpty(embedUrl) ||
                                    isCleanTubePlayer(url, embedUrl)) {
                                continue;
                            }
                            VideoInfo frameInfo = resolveFrame(webView, embedUrl, headers, url);
                            if (frameInfo != null) {
                                return frameInfo;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    private String decodeQueryValue(String value) {
        try {
            // Plus signs are escaped before decoding so they survive instead of becoming spaces;
            // base64 payloads contain "+". For example "ab+c" decodes to "ab+c", not "ab c". A
            // malformed percent escape gives null.
            return URLDecoder.decode(value.replace("+", "%2B"), "UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the single decoded "q" value from the raw query. Fields without "=" or with an empty
     * name are ignored. A second q field makes the whole query invalid, so "q=A&q=B" gives null,
     * as do an unparsable URI and an empty query.
     */
    private String getCleanTubePayload(String playerUrl) {
        String query;
        try {
            query = URI.create(playerUrl).getRawQuery();
        } catch (RuntimeException e) {
            return null;
        }
        if (TextUtils.isEmpty(query)) {
            return null;
        }
        String payload = null;
        for (String field : query.split("&", -1)) {
            int i = field.indexOf('=');
            if (i <= 0) {
                continue;
            }
            if ("q".equals(field.substring(0, i))) {
                if (payload != null) {
                    return null;
                }
                payload = decodeQueryValue(field.substring(i + 1));
            }
        }
        return payload;
    }

    /**
     * The origin check runs before the URI is parsed. A src that cannot be parsed counts as not
     * being a player.
     */
    private boolean isCleanTubePlayer(String pageUrl, String src) {
        if (!MediaRequestHeaders.sameOrigin(pageUrl, src)) {
            return false;
        }
        try {
            return CLEAN_TUBE_PLAYER_PATH.equals(URI.create(src).getPath());
        } catch (RuntimeException e) {
            return false;
        }
    }

    /**
     * Stricter than the query scan: one field with no name, one repeated key or one undecodable
     * value rejects the whole form. An empty form splits into [""] and also returns null.
     */
    private Map<String, String> parseForm(String form) {
        Map<String, String> values = new HashMap<>();
        for (String field : form.split("&", -1)) {
            int i = field.indexOf('=');
            if (i <= 0) {
                return null;
            }
            String key = field.substring(0, i);
            if (values.containsKey(key)) {
                return null;
            }
            String value = decodeQueryValue(field.substring(i + 1));
            if (value == null) {
                return null;
            }
            values.put(key, value);
        }
        return values;
    }

    /**
     * Keeps only the captured id. For example, an embed src ending in /embed/abc123 becomes the
     * view_video.php URL with viewkey=abc123; any other src returns null.
     */
    private String canonicalPornhubEmbed(String src) {
        if (TextUtils.isEmpty(src)) {
            return null;
        }
        Matcher matcher = PORNHUB_EMBED.matcher(src);
        if (!matcher.matches()) {
            return null;
        }
        return "https://www.pornhub.com/view_video.php?viewkey=" +
                matcher.group(1);
    }

    // Only this fixed in-origin Clean Tube embed is trusted to provide its opaque
    // token; other iframes remain eligible only through ordinary cross-origin gates.
    private String unwrapCleanTubePlayer(String pageUrl, String playerUrl) {
        if (!isCleanTubePlayer(pageUrl, playerUrl)) {
            return null;
        }

        String encoded = getCleanTubePayload(playerUrl);
        // An empty or oversized q value is rejected before any base64 work is done.
        if (TextUtils.isEmpty(encoded) ||
                encoded.length() > MAX_CLEAN_TUBE_QUERY_LENGTH) {
            return null;
        }
        String form;
        try {
            // Malformed base64 throws IllegalArgumentException and yields null; invalid UTF-8
            // bytes are replaced rather than thrown.
            byte[] bytes = Base64.decode(encoded, Base64.DEFAULT);
            form = new String(bytes, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return null;
        }
        // Decoding can change the length, so the limit is checked again on the decoded text.
        if (form.length() > MAX_CLEAN_TUBE_QUERY_LENGTH) {
            return null;
        }
        Map<String, String> values = parseForm(form);
        // The type must be exactly "iframe"; a missing type fails too, because equals(null) is
        // false.
        if (values == null || !"iframe".equals(values.get("type"))) {
            return null;
        }
        String tag = values.get("tag");
        if (TextUtils.isEmpty(tag) || tag.length() > MAX_CLEAN_TUBE_QUERY_LENGTH) {
            return null;
        }
        // The tag is parsed with the player URL as base, so a relative src resolves against the
        // player.
        Elements nestedFrames = Jsoup.parseBodyFragment(tag, playerUrl)
                .getElementsByTag("iframe");
        // Zero nested iframes, or more than one, rejects the payload rather than picking one.
        if (nestedFrames.size() != 1) {
            return null;
        }
        Element nestedFrame = nestedFrames.first();
        return canonicalPornhubEmbed(nestedFrame.absUrl("src"));
    }

    private VideoInfo resolveFrame(WebView webView, String url,
            Map<String, String> headers, String referer) {
        // Frames the resolver does not accept are skipped before any request is made.
        if (!frameResolver.isDownloadAvailable(url)) {
            return null;
        }
        VideoInfo info = frameResolver.resolve(webView, url,
                MediaHttp.headersForTarget(headers, referer, url));
        // A result with no streams counts as a failure, so the caller goes on to the next iframe.
        return info == null || info.getStreams().isEmpty() ? null : info;
    }
}
