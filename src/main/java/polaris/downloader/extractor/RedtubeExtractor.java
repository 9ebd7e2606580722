/*
 * Builds a VideoInfo from a video page using two fetches. getVideoInfo checks the link for a
 * numeric ID, fetches the link itself and rejects pages that contain a removed-video marker.
 * Title, thumbnail and duration come from regexes, with Open Graph fallbacks. The page's
 * mediaDefinition array points at an mp4 definition URL, which is fetched in turn. That second
 * response is a JSON array of videoUrl and quality entries, and each entry is added as a
 * FormatQualityStream with headers built for its own URL.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.VideoInfo;

class RedtubeExtractor implements VideoExtractor {
    /**
     * These are plain substring checks on the raw HTML; any match returns null before any parsing.
     */
    private static final List<String> removedMarkers = Arrays.asList("video-deleted-info", ">This video has been removed");

    /**
     * Tried in order, with group 2 holding the title. In the first pattern \1 is the heading
     * level, so the closing tag must match the opening one, and the title runs up to that tag
     * (digits included); in the second \1 is the quote character.
     */
    private final List titlePatterns = Arrays.asList(
            Pair.create(Pattern.compile("<h(\\d)[^>]+class=\"(?:video_title_text|videoTitle)[^\"]*\">((?:(?!</h\\1>).)+)</h\\1>"), 2),
            Pair.create(Pattern.compile("(?:videoTitle|title)\\s*:\\s*([\"\\'])((?:(?!\\1).)+)\\1"), 2));
    /**
     * Group 1 is the JSON array after "mediaDefinition:", ending at the first "]" because the
     * match is lazy.
     */
    private final Pattern mediaDefinitionPattern = Pattern.compile("mediaDefinition\\s*:\\s*(\\[.+?\\])");
    /**
     * Only digits are matched; this pattern is used only when the video:duration Open Graph
     * property is missing or empty.
     */
    private final Pattern durationPattern = Pattern.compile("videoDuration\\s*:\\s*(\\d+)");
    private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:www\\.)?redtube\\.com(?:[/:?#]|$)");
    /**
     * Group 1 is the numeric ID: from /video/<id> or /<id> on the main host, or from an id= query
     * parameter on the embed host. For example, the path /video/12345 gives 12345.
     */
    private final Pattern videoIdPattern = Pattern.compile("(?i)^https?://(?:(?:www\\.)?redtube\\.com/(?:video/)?|embed\\.redtube\\.com/\\?.*?\\bid=)([0-9]+)");
    private final ContentFetcher contentFetcher;

    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    public RedtubeExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                String referer = headers == null ? null : headers.get("referer");
                return ExtractorUtils.fetchMetadata(url, headers, referer);
            }
        });
    }

    public RedtubeExtractor(ContentFetcher contentFetcher) {
        this.contentFetcher = contentFetcher;
    }

    private String fetch(String url, String pageUrl, Map<String, String> headers) {
        return contentFetcher.fetch(url, MediaHttp.headersForTarget(headers, pageUrl, url));
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String link) {
        return getVideoInfo(webView, link, Collections.<String, String>emptyMap());
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String link, Map<String, String> headers) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }

        String id = ExtractorUtils.regexFind(link, videoIdPattern, 1);
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        // The link itself is fetched and serves as both target and page context; the ID is only
        // checked here and then stored.
        String html = fetch(link, link, headers);
        if (TextUtils.isEmpty(html)) {
            return null;
        }

        Iterator<String> it = removedMarkers.iterator();
        while (it.hasNext()) {
            if (html.contains(it.next())) {
                return null;
            }
        }

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setId(id);
        videoInfo.setStatus(true);
        videoInfo.setUrl(link);
        String title = ExtractorUtils.regexFind(html, titlePatterns);
        // An empty regex result, not only null, triggers the og:title fallback.
        videoInfo.setTitle(TextUtils.isEmpty(title) ? ExtractorUtils.getOGTitle(html) : title);
        videoInfo.setThumb(ExtractorUtils.getOGThumbnail(html));
        String duration = ExtractorUtils.getOGProperty(html, "video:duration");
        if (TextUtils.isEmpty(duration)) {
            duration = ExtractorUtils.regexFind(html, durationPattern);
        }
        if (!TextUtils.isEmpty(duration)) {
            // Parsing as a double accepts values such as "125.0" from the meta tag, which are
            // truncated to 125.
            videoInfo.setLength((int) Double.parseDouble(duration));
        }
        String responseData = ExtractorUtils.regexFind(html, mediaDefinitionPattern, 1);
        if (TextUtils.isEmpty(responseData)) {
            // Without a mediaDefinition array the result is null, even though the metadata was
            // already parsed.
            return null;
        }

        // json stays empty when there is no mp4 definition; the second parse then fails, and the
        // VideoInfo is returned without streams.
        String json = "";
        try {
            JSONArray jsonArray = new JSONArray(responseData);
            for (int j = 0; j < jsonArray.length(); ++j) {
                JSONObject jsonObject = jsonArray.getJSONObject(j);
                if (jsonObject != null && jsonObject.has("videoUrl") && jsonObject.has("format") && jsonObject.getString("format").equals("mp4")) {
                    // Each mp4 definition overwrites json, so only the last one's response is
                    // used. That response is parsed below as a JSON array of streams.
                    json = fetch(resolveMediaUrl(link, jsonObject.getString("videoUrl")), link, headers);
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        try {
            // Invalid JSON is caught below, and the VideoInfo is returned with whatever streams
            // were added before the error.
            JSONArray jsonArray2 = new JSONArray(json);
            for (int i = 0; i < jsonArray2.length(); ++i) {
                JSONObject jsonObject2 = jsonArray2.getJSONObject(i);
                if (jsonObject2 != null) {
                    FormatQualityStream formatQualityStream = new FormatQualityStream();
                    if (jsonObject2.has("videoUrl")) {
                        // Relative media URLs are made absolute against the page link before use.
                        formatQualityStream.setUrl(resolveMediaUrl(link, jsonObject2.getString("videoUrl")));
                    }
                    if (!TextUtils.isEmpty(formatQualityStream.getUrl())) {
                        if (jsonObject2.has("quality")) {
                            formatQualityStream.setQuality(jsonObject2.getString("quality"));
                        }
                        // The MIME type is derived from the resolved URL, and the headers are
                        // built for that same URL.
                        formatQualityStream.setMimeType(ExtractorUtils.getMimeType(formatQualityStream.getUrl()));
                        formatQualityStream.setRequestHeaders(MediaHttp.headersForTarget(headers, link, formatQualityStream.getUrl()));
                        formatQualityStream.setInfo(videoInfo);
                        videoInfo.addStream(formatQualityStream);
                    }
                }
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }

        return videoInfo;
    }

    public static String resolveMediaUrl(String pageUrl, String mediaUrl) {
        // Relative media URLs are resolved against the page link by ExtractorUtils.urlJoin, for
        // both the definition URL and each stream URL.
        return ExtractorUtils.urlJoin(pageUrl, mediaUrl);
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        // A download needs a video ID in the URL, while isSupport below needs only the host.
        return ExtractorUtils.isMatch(url, videoIdPattern);
    }

    @Override
    public boolean isSupport(String link) {
        return ExtractorUtils.isMatch(link, hostPattern);
    }
}
