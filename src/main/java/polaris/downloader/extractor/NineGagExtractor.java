/*
 * Turns a post URL into a VideoInfo with one MP4 stream. getVideoInfo takes the post ID from the
 * URL and first reads the window._config object already loaded in the WebView. Only if that yields
 * nothing does it fetch the page HTML through the ContentFetcher and pull the same object out of
 * its script tags. Both paths end in parsePostConfig, which checks that the config describes the
 * same post and reads the title, thumbnail, duration and video URL from its image renditions. The
 * fetcher can be injected, and the static parse methods take plain strings and JSON, so they can
 * be called without a WebView.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

import polaris.downloader.extractor.model.VideoInfo;

class NineGagExtractor implements VideoExtractor {
    /**
     * Matches any page on the bare or www host. The host must be followed by a path, port, query,
     * fragment or the end of the string, so a longer host name such as one ending in .comx fails.
     */
    private static final Pattern HOST = Pattern.compile(
            "(?i)^https?://(?:www\\.)?9gag\\.com(?:[/:?#]|$)");
    /**
     * Group 1 is the post ID, letters and digits only; for example, the path /gag/aB12x?ref=1
     * gives aB12x. Anything after the ID must start with /, ? or #.
     */
    private static final Pattern POST = Pattern.compile(
            "(?i)^https?://(?:www\\.)?9gag\\.com/gag/([a-z0-9]+)(?:[/?#].*)?$");

    private final ContentFetcher contentFetcher;

    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    public NineGagExtractor() {
        // The default fetcher passes the referer header, if there is one, as the referer argument
        // of ExtractorUtils.fetchMetadata.
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                String referer = headers == null ? null : headers.get("referer");
                return ExtractorUtils.fetchMetadata(url, headers, referer);
            }
        });
    }

    public NineGagExtractor(ContentFetcher contentFetcher) {
        this.contentFetcher = contentFetcher;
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
        Matcher post = POST.matcher(link);
        // Only post pages are handled here; other pages on the host return null even though
        // isSupport accepts them.
        if (!post.matches()) {
            return null;
        }

        final String id = post.group(1);
        // A null header map becomes an empty one, so MediaHttp.headersForTarget always receives a
        // non-null map.
        Map<String, String> inheritedHeaders = headers == null ? Collections.<String, String>emptyMap() : headers;
        // The WebView is read first; the network fetch below runs only when this config is missing
        // or describes a different post.
        JSONObject config = LoadedPageConfigReader.readObjectConfig(webView, link, "window._config");
        VideoInfo videoInfo = parsePostConfig(config, link, id, inheritedHeaders);
        if (videoInfo != null) {
            return videoInfo;
        }

        // The link serves as both the page context and the target of the request headers.
        Map<String, String> fetchHeaders = MediaHttp.headersForTarget(inheritedHeaders, link, link);
        String html = contentFetcher.fetch(link, fetchHeaders);
        return parsePost(html, link, id, inheritedHeaders);
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, POST);
    }

    @Override
    public boolean isSupport(String link) {
        return ExtractorUtils.isMatch(link, HOST);
    }

    public static VideoInfo parsePost(String html, String pageUrl, String postId, Map<String, String> headers) {
        return parsePostConfig(extractPostConfig(html), pageUrl, postId, headers);
    }

    public static VideoInfo parsePostConfig(JSONObject config, String pageUrl, String postId, Map<String, String> headers) {
        if (config == null) {
            return null;
        }
        JSONObject data = config.optJSONObject("data");
        JSONObject post = data == null ? null : data.optJSONObject("post");
        // A config that describes another post is rejected, which in getVideoInfo sends control on
        // to the HTML fetch.
        if (post == null || !postId.equals(post.optString("id"))) {
            return null;
        }

        JSONObject images = post.optJSONObject("images");
        JSONObject video = images == null ? null : images.optJSONObject("image460sv");
        String mediaUrl = video == null ? null : video.optString("url", null);
        // Only the image460sv rendition is used; if its URL fails MediaRequestHeaders.isHttp, no
        // VideoInfo is built at all.
        if (!MediaRequestHeaders.isHttp(mediaUrl)) {
            return null;
        }

        VideoInfo videoInfo = new VideoInfo();
        videoInfo.setId(postId);
        videoInfo.setUrl(pageUrl);
        videoInfo.setStatus(true);
        videoInfo.setTitle(post.optString("title", null));
        String thumbnail = null;
        // The thumbnail falls back from imageFbThumbnail to image460 when the first is missing or
        // empty, and stays null when both are absent.
        if (images != null) {
            JSONObject thumbnailImage = images.optJSONObject("imageFbThumbnail");
            thumbnail = thumbnailImage == null ? null : thumbnailImage.optString("url", null);
            if (TextUtils.isEmpty(thumbnail)) {
                JSONObject posterImage = images.optJSONObject("image460");
                if (posterImage != null) {
                    thumbnail = posterImage.optString("url", null);
                }
            }
        }
        videoInfo.setThumb(thumbnail);
        if (video != null && video.has("duration")) {
            int duration = video.optInt("duration", 0);
            // optInt returns 0 for a value it cannot read as a number, so such durations are
            // skipped here along with zero and negative ones, leaving the length unset.
            if (duration > 0) {
                videoInfo.setLength(duration);
            }
        }

        GenericStreamInfo stream = new GenericStreamInfo();
        stream.setUrl(mediaUrl);
        stream.setMimeType("video/mp4");
        stream.setTitle("mp4");
        // The stream's headers are derived from the caller's headers, targeting the media URL with
        // the post page as context.
        stream.setRequestHeaders(MediaHttp.headersForTarget(headers, pageUrl, mediaUrl));
        stream.setInfo(videoInfo);
        videoInfo.addStream(stream);
        return videoInfo;
    }

    public static JSONObject extractPostConfig(String html) {
        if (TextUtils.isEmpty(html)) {
            return null;
        }

        // Scripts are scanned in document order, and the first one that yields a parseable config
        // wins.
        ArrayList<Element> scripts = Jsoup.parse(html).select("script");
        for (Element script : scripts) {
            String data = script.data();
            if (TextUtils.isEmpty(data)) {
                // When data() is empty, html() is tried as the script text instead.
                data = script.html();
            }

            int indexConfig = data.indexOf("window._config");
            if (indexConfig < 0) {
                continue;
            }

            // The value is taken to start right after the first '(' following the marker, as in a
            // call such as window._config = JSON.parse("...").
            int firstParenthesis = data.indexOf('(', indexConfig);
            if (firstParenthesis < 0) {
                continue;
            }

            try {
                // JSONTokener reads one JSON value and ignores the ')' and anything after it. A
                // quoted string, as in the JSON.parse form, is parsed a second time. A bare object
                // is returned as is. Any other value or parse error moves on to the next script.
                Object configJson = new JSONTokener(data.substring(firstParenthesis + 1)).nextValue();
                if (configJson instanceof String) {
                    return new JSONObject((String) configJson);
                }
                if (configJson instanceof JSONObject) {
                    return (JSONObject) configJson;
                }
            } catch (JSONException ignored) {
                continue;
            }
        }
        // Reached when no script holds a usable config, including pages without any script tags.
        return null;
    }
}
