/*
 * Resolves a video page or short-link URL to a VideoInfo. It takes the id from the URL, fetches
 * the JSON metadata document for that id and maps its title, poster, duration and quality lists
 * onto the result. Entries whose type starts with "video" become ResolutionStreams keyed by
 * quality. Only when there are none are HLS entries expanded through M3U8Extractor and
 * deduplicated by display name. Any exception ends in a printed stack trace and a null result.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import app.crypto.RegexBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.VideoInfo;

class DailyMotionExtractor implements VideoExtractor {

    /**
     * The headers overload defaults to ignoring the headers; the default constructor overrides
     * both methods.
     */
    public interface ContentFetcher {
        String fetch(String url);

        default String fetch(String url, Map<String, String> headers) {
            return fetch(url);
        }
    }



    private final Pattern supportPattern;
    private final Pattern downloadPattern;
    private final List<Pattern> playerConfigPatterns;
    private final ContentFetcher contentFetcher;

    public DailyMotionExtractor(){
        this(new ContentFetcher() {
            @Override
            public String fetch(String url) {
                return ExtractorUtils.fetchUrlContent(url);
            }

            @Override
            public String fetch(String url, Map<String, String> headers) {
                // Forwards the lowercase "referer" header, or null when no headers are given.
                return ExtractorUtils.fetchMetadata(url, headers,
                        headers == null ? null : headers.get("referer"));
            }
        });
    }

    public DailyMotionExtractor(ContentFetcher contentFetcher){
        this.supportPattern = Pattern
                .compile("(?i)^https?://(?:(?:(?:www|touch)\\.)?dailymotion\\.[a-z]{2,3}|dai\\.ly)(?:[/:?#]|$)");
        this.downloadPattern = Pattern
                .compile("(?i)^https?://(?:(?:(?:www|touch)\\.)?dailymotion\\.[a-z]{2,3}/(?:(?:embed/)?video/)|dai\\.ly/)([^/?_#]+)");
        this.playerConfigPatterns = Arrays.asList(
                Pattern.compile("buildPlayer\\((\\{.+?\\})\\);\\n"),
                Pattern.compile("playerV5\\s*=\\s*dmp\\.create\\([^,]+?,\\s*(\\{.+?\\})\\);"),
                Pattern.compile("buildPlayer\\((\\{.+?\\})\\);"),
                Pattern.compile("var\\s+config\\s*=\\s*(\\{.+?\\});"),
                Pattern.compile("__PLAYER_CONFIG__\\s*=\\s*(\\{.+?\\});")
        );
        this.contentFetcher = contentFetcher;
    }

    @Override
    public VideoInfo getVideoInfo(WebView webView, String url) {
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
        if(TextUtils.isEmpty(url)){
            return null;
        }
        String id = ExtractorUtils.regexFind(url, downloadPattern, 1);
        if(TextUtils.isEmpty(id)){
            return null;
        }
        try {
            // Returns null when the fetch gave nothing. Id, status and URL are stamped only on a
            // non-null result.
            VideoInfo info = getVideoInfoFromId(id, url, headers);
            if(info != null){
                info.setId(id);
                info.setStatus(true);
                info.setUrl(url);
            }
            return info;
        }catch (Exception e){
            e.printStackTrace();
        }
        return null;
    }

    private String getMeta(String id){
        // The metadata URL is derived from the fixed base and the id through
        // RegexBuilder.buildUrl.
        return RegexBuilder.buildUrl("https://www.dailymotion.com/player/metadata/video/", id);
    }

    private String extractPlayerConfig(String html){
        for(Pattern pattern : playerConfigPatterns){
            String value = ExtractorUtils.regexFind(html, pattern, 1);
            if(!TextUtils.isEmpty(value)){
                return value;
            }
        }
        return null;
    }

    private VideoInfo getVideoInfoFromId(String id, String pageUrl, Map<String, String> headers){
        try {
            String response = contentFetcher.fetch(getMeta(id),
                    MediaHttp.headersForTarget(headers, pageUrl, getMeta(id)));
            // A null response yields null. Malformed JSON, or a JSONException from toVideoInfo, is
            // caught here and also yields null.
            return toVideoInfo(response != null ? new JSONObject(response) : null, pageUrl, headers);
        }catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    private VideoInfo toVideoInfo(JSONObject result, String playerUrl, Map<String, String> requestHeaders) throws JSONException {
        if(result == null){
            return null;
        }
        VideoInfo info = new VideoInfo();
        // Title, poster and duration are each optional, and a missing one leaves the field unset.
        if(result.has("title")){
            info.setTitle(result.getString("title"));
        }
        if(result.has("poster_url")){
            info.setThumb(result.getString("poster_url"));
        }
        if(result.has("duration")){
            info.setLength(result.getInt("duration"));
        }
        if(result.has("qualities")){
            // Once any video entry is seen, later HLS entries are not expanded, and HLS items
            // already collected are discarded by the final check. This makes the outcome depend on
            // key iteration order.
            boolean hasQuality = false;
            List<M3U8StreamInfo> playList = new ArrayList<>();
            JSONObject qualities = result.getJSONObject("qualities");
            Iterator<String> keys = qualities.keys();
            while (keys.hasNext()){
                String key = keys.next();
                JSONArray qualityList = qualities.getJSONArray(key);
                if(qualityList != null){
                    for(int i = 0;i<qualityList.length();i++){
                        String type = null, url = null;
                        JSONObject quality = qualityList.getJSONObject(i);
                        if(quality.has("type")){
                            type = quality.getString("type");
                        }
                        if(quality.has("url")){
                            url = quality.getString("url");
                        }
                        // An entry missing a type or a URL is skipped silently.
                        if(TextUtils.isEmpty(type) || TextUtils.isEmpty(url)){
                            continue;
                        }
                        String ext = ExtractorUtils.getExtension(type, url);
                        if(type.startsWith("video")){
                            hasQuality = true;
                            ResolutionStream resolutionStream = new ResolutionStream();
                            resolutionStream.setMimeType(type);
                            resolutionStream.setUrl(url);
                            resolutionStream.setRequestHeaders(MediaHttp.headersForTarget(requestHeaders, playerUrl, url));
                            // The quality key itself, such as "720", becomes the resolution label.
                            resolutionStream.setResolution(key);
                            resolutionStream.setInfo(info);
                            info.addStream(resolutionStream);
                        } else if(!hasQuality && (ExtractorUtils.isM3U8MimeType(type) || ext.equalsIgnoreCase("m3u8"))){
                            List<M3U8StreamInfo> inputStreamList = M3U8Extractor
                                    .extractor(url, MediaHttp.headersForTarget(requestHeaders, playerUrl, url));
                            if(inputStreamList != null && !inputStreamList.isEmpty()){
                                for(M3U8StreamInfo item : inputStreamList){
                                    item.setInfo(info);
                                    item.setMimeType(type);
                                    playList.add(item);
                                }
                            }
                        }
                    }
                }
            }
            // Only the first item for each display name is kept. For example, two playlists that
            // both list "720p" produce one "720p" stream.
            if(!hasQuality){
                Set<String> qualityList = new HashSet<>();
                for(M3U8StreamInfo item : playList){
                    if(!qualityList.contains(item.getDisplayName())){
                        info.addStream(item);
                        qualityList.add(item.getDisplayName());
                    }
                }
            }
        }
        return info;
    }
}
