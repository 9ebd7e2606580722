/*
 * Extracts HLS streams from funnyordie.com video, embed and article pages. getVideoInfo takes the
 * hex id from the URL and fetches the page through a pluggable ContentFetcher. It reads the title
 * and thumbnail from fb_post JSON and the duration from jsonMedium JSON. It then resolves the
 * master.m3u8 source and lets M3U8Extractor list its streams, returning a result only when at
 * least one stream is found.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.parser.Parser;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

class FunnyOrDieIEExtractor implements VideoExtractor {

    /**
     * Lets callers supply how the page is fetched; the no-argument constructor uses
     * ExtractorUtils.fetchMetadata.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    final String tag = "FunnyOrDieIEExtractor";
    private final Pattern urlPattern;
    private final Pattern embedPattern;
    private final ContentFetcher contentFetcher;

    public FunnyOrDieIEExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                // Looks up only the lowercase "referer" key and passes it as the page URL; a null
                // map or a missing key gives null.
                String referer = headers == null ? null : headers.get("referer");
                return ExtractorUtils.fetchMetadata(url, headers, referer);
            }
        });
    }

    public FunnyOrDieIEExtractor(ContentFetcher contentFetcher) {
        urlPattern = Pattern.compile("(?i)^https?://(?:www\\.)?funnyordie\\.com(?:[/:?#]|$)");
        // Group 2 is the hex id: a path "/videos/3f9a2b/some-title" gives "3f9a2b". The id must be
        // followed by the end of the URL, "?", "#" or "/".
        embedPattern = Pattern.compile("(?i)^https?://(?:www\\.)?funnyordie\\.com/"
                + "(embed|articles|videos)/([0-9a-f]+)(?:$|[?#/])");
        this.contentFetcher = contentFetcher;
    }

    @Override
    public VideoInfo getVideoInfo(final WebView webView, final String url) {
        return getVideoInfo(webView, url, Collections.<String, String>emptyMap());
    }

    @Override
    public VideoInfo getVideoInfo(final WebView webView, final String url,
                                  final Map<String, String> headers) {
        if (TextUtils.isEmpty(url)) return null;

        final String id = ExtractorUtils.regexFind(url, embedPattern, 2);
        if (TextUtils.isEmpty(id)) return null;

        String page = contentFetcher.fetch(url, MediaHttp.headersForTarget(headers, url, url));
        if (TextUtils.isEmpty(page)) return null;

        VideoInfo info = new VideoInfo();
        info.setId(id);
        info.setStatus(true);
        info.setUrl(url);

        Matcher matcher = Pattern.compile("fb_post\\s*=\\s*(\\{.*?\\});").matcher(page);
        // Every match is parsed, so the last one holding both "name" and "picture" sets the title
        // and thumbnail; a match without "picture" throws before either is set.
        while (matcher.find()) {
            try {
                JSONObject json = new JSONObject(matcher.group(1));
                String title = json.getString("name");
                String thumb = json.getString("picture");
                info.setTitle(title);
                info.setThumb(thumb);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        matcher = Pattern.compile("jsonMedium\\s*=\\s*(\\{.+?\\});").matcher(page);
        if (matcher.find()) {
            try {
                JSONObject json = new JSONObject(matcher.group(1));
                // Fractional durations are truncated, so 61.9 becomes 61.
                double duration = json.getDouble("duration");
                info.setLength((int) duration);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        matcher = Pattern.compile("<source[^>]+src=([\"\\'])(.+?/master\\.m3u8[^\"\\']*)\\1")
                .matcher(page);
        final String m3u8Url = matcher.find() ? matcher.group(2) : null;

        // Without an HLS source the page yields nothing, even when metadata was found.
        if (m3u8Url == null) {
            return null;
        }

        // The src is taken from HTML, so entities such as &amp; are decoded before it is resolved
        // against the page URL.
        String u = ExtractorUtils.urlJoin(url, Parser.unescapeEntities(m3u8Url, true));
        List<M3U8StreamInfo> streamList = M3U8Extractor.extractor(u,
                MediaHttp.headersForTarget(headers, url, u));
        for (M3U8StreamInfo streamInfo : streamList) {
            StreamInfo stream = streamInfo;
            stream.setInfo(info);
            info.addStream(stream);
        }

        return info.getStreams().isEmpty() ? null : info;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        // Narrower than isSupport: only paths with one of the three sections and a hex id qualify.
        return ExtractorUtils.isMatch(url, embedPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, urlPattern);
    }

}
