/*
 * Turns a video page on one host into a VideoInfo. getVideoInfo takes the id from the URL and
 * fetches the page through the ContentFetcher. It parses the page with jsoup, using the page URL
 * as base so relative links resolve, and fills title, thumbnail and length from meta tags. It then
 * collects streams through addStream, which drops non-http and repeated URLs and expands HLS
 * sources with M3U8Extractor. isSupport checks only the host, while isDownloadAvailable needs a
 * video id, so a host page without one is recognised but yields no info.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.parser.Parser;

import polaris.downloader.extractor.model.VideoInfo;

/**
 * Reads an itemfix.com video page ("/v?t=<id>"): title, thumbnail and duration from its meta
 * tags, and the streams from the page's video element, with the Open Graph video as a fallback.
 */
class ItemFixExtractor implements VideoExtractor {

    /**
     * Lets the page fetch be replaced, so the extractor can run against a local page.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    /**
     * Any page on the host, including the bare domain; a longer host sharing the prefix does not
     * match.
     */
    private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:www\\.)?itemfix\\.com(?:[/:?#]|$)");
    /**
     * Group 1 is the video id from the t= parameter of /v, wherever it stands in the query; for
     * example ".../v?t=ab12c&x=1" gives "ab12c".
     */
    private final Pattern videoPagePattern = Pattern.compile("(?i)^https?://(?:www\\.)?itemfix\\.com/v\\?(?:[^#]*&)?t=([0-9a-z_-]+)");
    /**
     * Attributes that name a source's quality, tried in order.
     */
    private static final List<String> LABEL_ATTRIBUTES = Arrays.asList("label", "res", "size", "title", "data-quality");
    /**
     * Passed in this order to getOGProperty for the fallback stream when the video element gives
     * none.
     */
    private static final List<String> OG_VIDEO_PROPERTIES = Arrays.asList("video:secure_url", "video:url", "video");
    private final ContentFetcher contentFetcher;

    public ItemFixExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                // Only the lowercase "referer" key is passed on as the referer.
                return ExtractorUtils.fetchMetadata(url, headers, headers == null ? null : headers.get("referer"));
            }
        });
    }

    public ItemFixExtractor(ContentFetcher contentFetcher) {
        this.contentFetcher = contentFetcher;
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url) {
        return getVideoInfo(webView, url, Collections.<String, String>emptyMap());
    }

    /**
     * Returns null for a URL without a video id, a failed fetch, or a page that offers no http(s)
     * video; otherwise the info with one stream per distinct source URL, in page order.
     */
    @Override
    public VideoInfo getVideoInfo(WebView webView, String url, Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String id = ExtractorUtils.regexFind(url, videoPagePattern, 1);
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // The caller's headers are adapted to the page URL before the fetch; each stream later
        // gets its own set from addStream.
        String html = contentFetcher.fetch(url, MediaHttp.headersForTarget(headers, url, url));
        if (TextUtils.isEmpty(html)) {
            return null;
        }
        Document document = Jsoup.parse(html, url);

        VideoInfo info = new VideoInfo();
        info.setId(id);
        // Status is set before any stream is found; the info is still dropped at the end if no
        // stream turns up.
        info.setStatus(true);
        info.setUrl(url);

        // Meta content comes back as written in the page, so its entities are decoded here;
        // document.title() is already decoded.
        String title = ExtractorUtils.getOGTitle(html);
        // Without an Open Graph title, document.title() is used, which jsoup gives as an empty
        // string for a page without a title element.
        info.setTitle(TextUtils.isEmpty(title) ? document.title() : Parser.unescapeEntities(title, true));

        Element video = document.selectFirst("video");
        String thumb = ExtractorUtils.getOGThumbnail(html);
        // The video element's poster stands in only when the Open Graph thumbnail is missing;
        // absUrl resolves it against the page URL.
        if (TextUtils.isEmpty(thumb) && video != null && video.hasAttr("poster")) {
            thumb = video.absUrl("poster");
        }
        info.setThumb(thumb);

        String duration = ExtractorUtils.getOGProperty(html, "video:duration");
        if (TextUtils.isEmpty(duration)) {
            duration = ExtractorUtils.getHtmlMeta(html, "duration");
        }
        // Only plain digit strings count: "125" sets 125, while a value such as "PT2M5S" or
        // "125.5" leaves the length unset.
        if (!TextUtils.isEmpty(duration) && duration.matches("\\d+")) {
            info.setLength(Integer.parseInt(duration));
        }

        // The video element's own src comes first, then its source children; a URL already seen is
        // not added twice.
        Set<String> seen = new LinkedHashSet<>();
        if (video != null) {
            if (video.hasAttr("src")) {
                addStream(info, video.absUrl("src"), video.attr("type"), labelOf(video), url, headers, seen);
            }
            for (Element source : video.select("source[src]")) {
                addStream(info, source.absUrl("src"), source.attr("type"), labelOf(source), url, headers, seen);
            }
        }
        // The Open Graph video is read only when the video element gave no stream at all.
        if (info.getStreams().isEmpty()) {
            String ogVideo = ExtractorUtils.getOGProperty(html, OG_VIDEO_PROPERTIES);
            if (!TextUtils.isEmpty(ogVideo)) {
                String ogType = ExtractorUtils.getOGProperty(html, "video:type");
                // The property value is raw page text, so entities such as &amp; are decoded
                // before it is joined to the page URL.
                addStream(info, ExtractorUtils.urlJoin(url, Parser.unescapeEntities(ogVideo, true)), ogType, null, url, headers, seen);
            }
        }
        return info.getStreams().isEmpty() ? null : info;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, videoPagePattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, hostPattern);
    }

    private static String labelOf(Element element) {
        // The first attribute with a non-blank trimmed value wins: for label="" res=" 720 " the
        // result is "720". jsoup's attr returns an empty string for a missing attribute, so
        // missing and blank are treated alike.
        for (String attribute : LABEL_ATTRIBUTES) {
            String value = element.attr(attribute).trim();
            if (!TextUtils.isEmpty(value)) {
                return value;
            }
        }
        return null;
    }

    /**
     * An HLS source is expanded into its variants; any other source becomes one stream named by
     * its label, or by its extension when it has none. The MIME type is the declared one, else the
     * one the URL's extension gives.
     */
    private static void addStream(VideoInfo info, String streamUrl, String type, String label,
                                  String pageUrl, Map<String, String> headers, Set<String> seen) {
        // isHttp is checked first, so a non-http URL is never put into seen. seen.add returns
        // false for a repeat, which skips it.
        if (!MediaRequestHeaders.isHttp(streamUrl) || !seen.add(streamUrl)) {
            return;
        }
        String mimeType = TextUtils.isEmpty(type) ? ExtractorUtils.getMimeType(streamUrl) : type;
        Map<String, String> streamHeaders = MediaHttp.headersForTarget(headers, pageUrl, streamUrl);
        // A source counts as HLS by its MIME type or, failing that, by the extension worked out
        // from the MIME type and the URL.
        if (ExtractorUtils.isM3U8MimeType(mimeType)
                || ExtractorUtils.isM3U8Ext(ExtractorUtils.getExtension(mimeType, streamUrl))) {
            // M3U8Extractor returns an empty list on failure, so an unreachable playlist adds
            // nothing here while its URL stays in seen.
            for (M3U8StreamInfo stream : M3U8Extractor.extractor(streamUrl, streamHeaders)) {
                if (TextUtils.isEmpty(stream.getDisplayTitle())) {
                    // Only a stream without a display title takes the source label, or "HLS" when
                    // there is none; any other stream keeps its own title.
                    stream.setDisplayName(TextUtils.isEmpty(label) ? "HLS" : label);
                }
                stream.setInfo(info);
                info.addStream(stream);
            }
            return;
        }
        LabelStream stream = new LabelStream();
        stream.setUrl(streamUrl);
        // A source with no declared type whose URL gives no MIME type is taken as video/mp4, and
        // without a label it is named by the extension read from that type and the URL.
        stream.setMimeType(TextUtils.isEmpty(mimeType) ? "video/mp4" : mimeType);
        stream.setLabel(TextUtils.isEmpty(label) ? ExtractorUtils.getExtension(stream.getMimeType(), streamUrl) : label);
        stream.setRequestHeaders(streamHeaders);
        stream.setInfo(info);
        info.addStream(stream);
    }
}
