/*
 * Turns a watch-page URL into a VideoInfo with id, title, thumbnail, duration and mp4 streams.
 * getVideoInfo checks the URL, fetches the page, scrapes metadata with regexes, then follows the
 * page's mediaDefinition JSON to a second JSON list and makes a FormatQualityStream for each mp4
 * entry, linked back to the result. Every request passes through the private fetch and the
 * injected ContentFetcher.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.VideoInfo;

class YouPornExtractor implements VideoExtractor {
    /**
     * Pattern and capture-group pairs for ExtractorUtils.regexFind; group 1 of the first pattern
     * is the quote character, so the title is group 2.
     */
    private final List titlePatterns;
    private final List<Pair<Pattern, Integer>> thumbPatterns;
    private final Pattern mediaDefinitionPattern;
    private final Pattern supportPattern;
    private final Pattern downloadPattern;
    private final ContentFetcher contentFetcher;

    public YouPornExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                // The fetch also receives the value stored under the exact lowercase key
                // "referer"; null headers give a null referer.
                return ExtractorUtils.fetchMetadata(url, headers, headers == null ? null : headers.get("referer"));
            }
        });
    }

    public YouPornExtractor(ContentFetcher contentFetcher) {
        this.titlePatterns = Arrays.asList(new Pair[]{Pair.create(Pattern.compile("(?:video_titles|videoTitle)\\s*[:=]\\s*([\"\\'])((?:(?!\\1).)+)\\1"), Integer.valueOf(2)), Pair.create(Pattern.compile("<h1[^>]+class=[\"\\']heading\\d?[\"\\'][^>]*>([^<]+)<"), Integer.valueOf(1))});
        this.thumbPatterns = Collections.singletonList(Pair.create(Pattern.compile("(?:imageurl\\s*=|poster\\s*:)\\s*([\"\\'])(.+?)\\1"), 2));
        // The lazy .+? stops at the first ']', so for [{"a":[1]},{"b":2}] the capture is
        // [{"a":[1].
        this.mediaDefinitionPattern = Pattern.compile("mediaDefinition:\\s*(\\[.+?\\])");
        // Case-insensitive; accepts http or https, optional www, and the host followed by '/',
        // ':', '?', '#' or the end.
        this.supportPattern = Pattern.compile("(?i)^https?://(?:www\\.)?youporn\\.com(?:[/:?#]|$)");
        // Group 1 is the numeric id: a path /watch/12345/some-title/?x=1 gives 12345; one optional
        // slug segment and a trailing slash are allowed.
        this.downloadPattern = Pattern.compile("(?i)^https?://(?:www\\.)?youporn\\.com/watch/(\\d+)(?:/[^/?#&]+)?/?(?:[?#].*)?$");
        this.contentFetcher = contentFetcher;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, this.downloadPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, this.supportPattern);
    }

    @Override
    public VideoInfo getVideoInfo(WebView view, String url) {
        return getVideoInfo(view, url, Collections.<String, String>emptyMap());
    }

    @Override
    public VideoInfo getVideoInfo(WebView view, String url, Map<String, String> requestHeaders) {
        // Null comes back for an empty URL, a URL without an id, an empty page, or a page with no
        // media definition.
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        String videoId = ExtractorUtils.regexFind(url, this.downloadPattern, 1);
        if (TextUtils.isEmpty(videoId)) {
            return null;
        }
        // The page is requested with its own URL as referer.
        String response = fetch(url, url, requestHeaders);
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        VideoInfo retVal = new VideoInfo();
        retVal.setId(videoId);
        retVal.setStatus(true);
        retVal.setUrl(url);
        // Falls back to ExtractorUtils.getOGTitle and then the "title" meta tag; the title may
        // still end up empty.
        String title = ExtractorUtils.regexFind(response, this.titlePatterns);
        if (TextUtils.isEmpty(title)) {
            title = ExtractorUtils.getOGTitle(response);
        }
        if (TextUtils.isEmpty(title)) {
            title = ExtractorUtils.getHtmlMeta(response, "title");
        }
        retVal.setTitle(title);
        retVal.setThumb(ExtractorUtils.regexFind(response, this.thumbPatterns));
        String duration = ExtractorUtils.getHtmlMeta(response, "video:duration");
        if (!TextUtils.isEmpty(duration)) {
            // Fractional seconds are dropped: "123.7" becomes 123.
            retVal.setLength((int) Double.parseDouble(duration));
        }
        String mediasDef = ExtractorUtils.regexFind(response, this.mediaDefinitionPattern, 1);
        if (TextUtils.isEmpty(mediasDef)) {
            return null;
        }
        // The media list of the last definition entry carrying a videoUrl is used
        String medias = "";
        // Each entry with a videoUrl triggers a request against its URL resolved onto the page; a
        // JSONException ends the loop but keeps the list fetched so far.
        try {
            JSONArray medi = new JSONArray(mediasDef);
            for (int idx = 0; idx < medi.length(); idx++) {
                JSONObject jobj = medi.getJSONObject(idx);
                if (jobj != null && jobj.has("videoUrl")) {
                    medias = fetch(resolveMediaUrl(url, jobj.getString("videoUrl")), url, requestHeaders);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        try {
            // With nothing fetched medias is "", this parse throws, and the VideoInfo returns with
            // no streams; a later exception keeps streams already added.
            JSONArray media = new JSONArray(medias);
            for (int i = 0; i < media.length(); i++) {
                JSONObject jobj2 = media.getJSONObject(i);
                if (jobj2 != null) {
                    FormatQualityStream si = new FormatQualityStream();
                    // Only entries with a videoUrl and a format of exactly "mp4" become streams;
                    // quality is optional.
                    if (jobj2.has("videoUrl") && jobj2.has("format") && jobj2.getString("format").equals("mp4")) {
                        si.setUrl(resolveMediaUrl(url, jobj2.getString("videoUrl")));
                        if (jobj2.has("quality")) {
                            si.setQuality(jobj2.getString("quality"));
                        }
                        si.setMimeType(ExtractorUtils.getMimeType(si.getUrl()));
                        // The stream's headers target its own URL with the page URL as referer.
                        si.setRequestHeaders(MediaHttp.headersForTarget(requestHeaders, url, si.getUrl()));
                        si.setInfo(retVal);
                        retVal.addStream(si);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    private String fetch(String url, String referer, Map<String, String> requestHeaders) {
        // Headers are derived for the target URL and the given referer before the fetcher is
        // called.
        return this.contentFetcher.fetch(url, MediaHttp.headersForTarget(requestHeaders, referer, url));
    }

    public static String resolveMediaUrl(String pageUrl, String mediaUrl) {
        // Relative media URLs are joined onto the page URL by ExtractorUtils.urlJoin.
        return ExtractorUtils.urlJoin(pageUrl, mediaUrl);
    }

    /**
     * The one-argument constructor accepts any implementation in place of the default network
     * fetch.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }
}
