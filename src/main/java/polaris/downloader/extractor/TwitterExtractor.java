/*
 * Extracts video variants for a Twitter status URL using three requests. getVideoInfo loads the
 * mobile status page, finds a script whose name contains "main." and pulls a bearer token from it,
 * then calls the statuses/show API with that token. The JSON reply supplies the title and
 * thumbnail, and the variants list under "video_info" becomes the streams.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import app.crypto.RegexBuilder;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

class TwitterExtractor implements VideoExtractor {

    private final Pattern hostPattern;
    private final Pattern statusPattern;
    private final Pattern scriptPattern;
    private final Pattern videoInfoPattern;

    public TwitterExtractor() {
        super();
        hostPattern = Pattern.compile("https?://(?:mobile\\.)?twitter\\.com");
        // Group 1 is the user segment and group 2 the numeric status id; in the i/web form group 1
        // takes no part in the match.
        statusPattern = Pattern.compile("https?://(?:www\\.|m\\.|mobile\\.)?twitter\\.com/(?:i/web|([^/]+))/status/(\\d+)");
        scriptPattern = Pattern.compile("<script[^>]+src=\"([^\"]+main\\.[^\"]+)\"");
        // Greedy: the capture runs from the first brace after "video_info": to the last closing
        // brace on the same line.
        videoInfoPattern = Pattern.compile("\"video_info\":(\\{.+\\})");
    }

    @Override
    public VideoInfo getVideoInfo(WebView target, String mUrl) {
        if (TextUtils.isEmpty(mUrl))
            return null;
        String tid = ExtractorUtils.regexFind(mUrl, statusPattern, 1);
        String cid = ExtractorUtils.regexFind(mUrl, statusPattern, 2);
        if (TextUtils.isEmpty(tid))
            return null;
        // The mobile status page is requested with a fixed desktop browser user agent.
        String cnt = ExtractorUtils.fetchUrlContent("https://mobile.twitter.com/" + tid + "/status/" + cid,
                "Mozilla/5.0 (X11; Linux x86_64) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/48.0.2564.97 Safari/537.36");
        if (TextUtils.isEmpty(cnt))
            return null;
        Matcher scriptMatcher = scriptPattern.matcher(cnt);
        String scriptUrl = "";
        if (scriptMatcher.find())
            scriptUrl = scriptMatcher.group(1);
        String script = ExtractorUtils.fetchUrlContent(scriptUrl);
        String bearerToken = ExtractorUtils.regexFind(script, "BEARER_TOKEN\\s*:\\s*\"([^\"]+)\"");

        String infoAPI = RegexBuilder.concat("https://api.twitter.com/1.1/statuses/show/", cid, ".json");
        String cnt2 = null;
        try {
            URL uc = new URL(infoAPI);
            URLConnection u = uc.openConnection();
            // The token is sent as a Bearer Authorization header; the cast relies on
            // openConnection returning an HttpURLConnection, which holds for https URLs.
            u.setRequestProperty("Authorization", "Bearer " + bearerToken);
            cnt2 = ExtractorUtils.fetchUrlContent(uc, (HttpURLConnection)u);
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(cnt2)) {
            return null;
        }
        VideoInfo mVideoInfo = new VideoInfo();
        mVideoInfo.setId(tid);
        mVideoInfo.setStatus(true);
        mVideoInfo.setUrl(mUrl);
        // Title and thumbnail share one try: if "text" is missing neither is set, while a missing
        // media array leaves the title set without a thumbnail; the VideoInfo is kept either way.
        try {
            JSONObject jsonInfo = new JSONObject(cnt2);
            mVideoInfo.setTitle(jsonInfo.getString("text"));
            mVideoInfo.setThumb(jsonInfo.getJSONObject("extended_entities").getJSONArray("media").getJSONObject(0).getString("media_url"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Matcher videoInfoMatcher = videoInfoPattern.matcher(cnt2);
        if (videoInfoMatcher.find()) {
            // Removing the key prefix leaves text that starts with the opening brace of the
            // video_info object, which JSONObject then parses.
            String videoInfoStr = videoInfoMatcher.group().replace("\"video_info\":", "");
            try {
                JSONObject videoInfo = new JSONObject(videoInfoStr);
                JSONArray variants = videoInfo.getJSONArray("variants");
                for (int k = 0; k < variants.length(); k++) {
                    JSONObject variant = variants.getJSONObject(k);
                    StreamInfo mSi = new ExtensionOnlyStream();
                    String mUrlT = variant.getString("url");
                    // Variants whose URL contains m3u8 are skipped, so only direct file URLs
                    // become streams; an exception partway through keeps the streams already
                    // added.
                    if (!mUrlT.contains("m3u8")) {
                        mSi.setUrl(mUrlT);
                        mSi.setMimeType(ExtractorUtils.getMimeType(mUrlT));
                        mSi.setInfo(mVideoInfo);
                        mVideoInfo.addStream(mSi);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Returned even when no variant was found, with no streams added.
        return mVideoInfo;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, statusPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, hostPattern);
    }
}
