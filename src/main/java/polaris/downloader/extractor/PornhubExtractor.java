/*
 * Extracts HLS streams for a video page. getVideoInfo pulls the view key from the link, builds a
 * fixed page URL from it and fetches that page through the ContentFetcher. It continues only when
 * the HTML shows no removed-video message. From the page's flashvars object it reads the title,
 * thumbnail and duration. Each media definition whose URL has an m3u8 extension is expanded
 * through M3U8Extractor, and the resulting streams are added by addHlsStreams. Headers for every
 * request are derived from the caller's headers, with the original link as page context.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

class PornhubExtractor implements VideoExtractor {
    /**
     * Group 2 is the inner text of a div whose class list contains removed or userMessageSection.
     * Group 1 is the quote character around the class value, reused through \1 to find where that
     * value ends.
     */
    private final Pattern removedMessagePattern = Pattern.compile("(?s)<div[^>]+class=([\"\\'])(?:(?!\\1).)*\\b(?:removed|userMessageSection)\\b(?:(?!\\1).)*\\1[^>]*>(.+?)</div>");
    /**
     * Group 1 is the object literal assigned to a variable named flashvars_ followed by digits.
     * The lazy .+? stops at the first "};" after the brace.
     */
    private final Pattern flashVarsPattern = Pattern.compile("var\\s+flashvars_\\d+\\s*=\\s*(\\{.+?\\});");
    private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:[^/]+\\.)?pornhub\\.com(?:[/:?#]|$)");
    /**
     * Group 1 is the view key, taken from view_video.php?viewkey=, video/show?viewkey= or embed/
     * on any subdomain, or from video/ on the second listed host. For example,
     * view_video.php?viewkey=ph5a1b gives ph5a1b. The pattern is not anchored at the end, so
     * trailing text is ignored.
     */
    private final Pattern videoPagePattern = Pattern.compile("(?i)^https?://(?:(?:[^/]+\\.)?pornhub\\.com/(?:(?:(?:view_video\\.php|video/show)\\?viewkey=)|embed/)|(?:www\\.)?thumbzilla\\.com/video/)([\\da-z]+)");
    private final ContentFetcher contentFetcher;

    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    public PornhubExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                String referer = headers == null ? null : headers.get("referer");
                return ExtractorUtils.fetchMetadata(url, headers, referer);
            }
        });
    }

    public PornhubExtractor(ContentFetcher contentFetcher) {
        this.contentFetcher = contentFetcher;
    }

    private String buildVideoUrl(String id) {
        // A fixed base64 prefix is decoded and the ID appended, so every accepted link form leads
        // to the same fetched URL for a given ID.
        return ExtractorUtils.fromBase64("aHR0cHM6Ly93d3cucG9ybmh1Yi5jb20vdmlld192aWRlby5waHA/dmlld2tleT0=") + id;
    }

    private String fetch(String url, String pageUrl, Map<String, String> headers) {
        // Request headers are derived for the target URL, with pageUrl as context.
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

        String id = ExtractorUtils.regexFind(link, videoPagePattern, 1);
        if (TextUtils.isEmpty(id)) {
            return null;
        }

        String html = fetch(buildVideoUrl(id), link, headers);
        // The code continues only when the page was fetched and group 2 of the removed-message
        // pattern is empty; otherwise the result is null.
        if (!TextUtils.isEmpty(html) && TextUtils.isEmpty(ExtractorUtils.regexFind(html, removedMessagePattern, 2))) {
            VideoInfo videoInfo = new VideoInfo();
            videoInfo.setId(id);
            videoInfo.setStatus(true);
            videoInfo.setUrl(link);
            String flashVars = ExtractorUtils.regexFind(html, flashVarsPattern, 1);
            // Without flashvars no VideoInfo is returned, even though its ID and status were
            // already set.
            if (TextUtils.isEmpty(flashVars)) {
                return null;
            }
            try {
                JSONObject jsonFlashVars = new JSONObject(flashVars);
                if (jsonFlashVars.has("video_title")) {
                    videoInfo.setTitle(jsonFlashVars.getString("video_title"));
                }
                if (jsonFlashVars.has("image_url")) {
                    videoInfo.setThumb(jsonFlashVars.getString("image_url"));
                }
                if (jsonFlashVars.has("video_duration")) {
                    String duration = jsonFlashVars.getString("video_duration");
                    if (!TextUtils.isEmpty(duration)) {
                        // Durations may be fractional and are truncated; for example, "61.9"
                        // becomes 61.
                        videoInfo.setLength((int) Double.parseDouble(duration));
                    }
                }
                if (jsonFlashVars.has("mediaDefinitions")) {
                    JSONArray mediaArray = jsonFlashVars.getJSONArray("mediaDefinitions");
                    if (mediaArray != null) {
                        for (int i = 0; i < mediaArray.length(); ++i) {
                            JSONObject mediaJson = mediaArray.getJSONObject(i);
                            if (mediaJson != null) {
                                StreamInfo stream = new FormatQualityStream();
                                if (mediaJson.has("videoUrl")) {
                                    stream.setUrl(mediaJson.getString("videoUrl"));
                                }
                                // The extension is judged from the URL alone. Definitions without
                                // a videoUrl, or with a URL that is not m3u8, add nothing, so only
                                // HLS streams end up in the VideoInfo.
                                String ext = ExtractorUtils.getExtension(null, stream.getUrl());
                                if (ExtractorUtils.isM3U8Ext(ext)) {
                                    // The definition's quality label, if it has one, is forced
                                    // onto every variant read from that playlist.
                                    PornhubExtractor.addHlsStreams(videoInfo,
                                            M3U8Extractor.extractor(stream.getUrl(),
                                                    MediaHttp.headersForTarget(headers, link, stream.getUrl())),
                                            mediaJson.has("quality") ? mediaJson.getString("quality") : null);
                                }
                            }
                        }
                    }
                }
            } catch (JSONException ex) {
                // A JSON error stops stream collection, but the VideoInfo built so far is still
                // returned, possibly with no streams.
                ex.printStackTrace();
            }
            return videoInfo;
        }

        return null;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, videoPagePattern);
    }

    @Override
    public boolean isSupport(String link) {
        return ExtractorUtils.isMatch(link, hostPattern);
    }

    /**
     * A non-empty quality overwrites each stream's own quality. A stream whose quality contains a
     * comma is dropped; for example, "720" is kept and shown as 720, while "1080,720" is skipped.
     * A stream with no quality is kept, with that null or empty value as its display name.
     */
    public static void addHlsStreams(VideoInfo videoInfo, List<M3U8StreamInfo> streams, String quality) {
        if (streams != null) {
            Iterator<M3U8StreamInfo> it = streams.iterator();
            while (it.hasNext()) {
                M3U8StreamInfo master = it.next();
                if (!TextUtils.isEmpty(quality)) {
                    master.setQuality(quality);
                }
                if (TextUtils.isEmpty(master.getQuality()) || !master.getQuality().contains(",")) {
                    master.setInfo(videoInfo);
                    master.setDisplayName(master.getQuality());
                    videoInfo.addStream(master);
                }
            }
        }
    }
}
