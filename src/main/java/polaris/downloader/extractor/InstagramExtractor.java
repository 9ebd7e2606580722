/*
 * Builds a VideoInfo for an Instagram post by fetching its page with the WebView's cookies and
 * reading the title and duration from Open Graph tags. It then scans window._sharedData script
 * blocks for shortcode_media JSON. Each block whose media is a video adds one stream with its
 * video_url and a MIME type guessed from that URL's extension, and sets the thumbnail from
 * display_url. The info is returned even when no stream was added.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

class InstagramExtractor implements VideoExtractor {

    private final Pattern hostPattern;
    /**
     * Group 1 is the whole post URL up to the shortcode, and getVideoInfo stores that as the id.
     */
    private final Pattern postPattern = Pattern
            .compile("(https?://(?:www\\.)?instagram\\.com/p/([^/?#&]+))");
    private final Pattern sharedDataPattern = Pattern
            .compile("window\\._sharedData\\s*=\\s*(\\{.+?\\});");
    private final Pattern shortcodeMediaPattern = Pattern
            .compile("\"shortcode_media\":(\\{.+\\})");

    public InstagramExtractor() {
        hostPattern = Pattern.compile("https?://(?:m|www)\\.instagram\\.com");
    }

    @Override
    public VideoInfo getVideoInfo(final WebView webView, final String url) {
        if (TextUtils.isEmpty(url)) return null;
        String postId = ExtractorUtils.regexFind(url, postPattern, 1);
        if (TextUtils.isEmpty(postId)) return null;
        String page = ExtractorUtils.fetchUrlContent(url);
        if (TextUtils.isEmpty(page)) return null;

        final VideoInfo info = new VideoInfo();
        info.setId(postId);
        info.setStatus(true);
        info.setUrl(url);
        String title = ExtractorUtils.getOGTitle(page);
        info.setTitle(title);
        String duration = ExtractorUtils.getOGDuration(page);
        // A non-integer duration such as "12.5" is truncated to whole seconds.
        if (!TextUtils.isEmpty(duration)) {
            try {
                info.setLength((int) Double.parseDouble(duration));
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }

        String sharedData = null;
        // The non-greedy pattern ends each capture at the first "});" on the same line, because .
        // does not cross line breaks.
        Matcher matcher = sharedDataPattern.matcher(page); // shared data
        while (matcher.find()) {
            sharedData = matcher.group();
            if (TextUtils.isEmpty(sharedData)) continue;

            Matcher mediaMatcher = shortcodeMediaPattern.matcher(sharedData);

            if (mediaMatcher.find()) {
                String media = mediaMatcher.group();
                try {
                    // Stripping the key prefix leaves just the object text for JSONObject; a
                    // missing video_url or display_url throws, and that block then adds no stream.
                    JSONObject json = new JSONObject(media.replace("\"shortcode_media\":", ""));
                    // Non-video media is skipped without touching the thumbnail.
                    if (!json.getBoolean("is_video")) continue;

                    StreamInfo streamInfo = new DefaultExtensionStream();
                    String videoUrl = json.getString("video_url");
                    streamInfo.setUrl(videoUrl);
                    String mime = ExtractorUtils.getMimeType(videoUrl);
                    streamInfo.setMimeType(mime);

                    String thumb = json.getString("display_url");
                    info.setThumb(thumb);
                    streamInfo.setInfo(info);
                    info.addStream(streamInfo);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return info;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, postPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, hostPattern);
    }

}
