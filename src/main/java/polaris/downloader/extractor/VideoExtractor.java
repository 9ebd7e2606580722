/*
 * Contract each site extractor implements: URL checks plus metadata extraction, with an optional
 * header-aware variant.
 */
package polaris.downloader.extractor;

import android.webkit.WebView;

import java.util.Map;

import polaris.downloader.extractor.model.VideoInfo;

public interface VideoExtractor {

    VideoInfo getVideoInfo(WebView mWebView, String mUrl);

    /**
     * Headers are ignored unless an implementation overrides this.
     */
    default VideoInfo getVideoInfo(WebView mWebView, String mUrl, Map<String, String> requestHeaders) {
        return getVideoInfo(mWebView, mUrl);
    }

    boolean isDownloadAvailable (String mUrl);

    boolean isSupport (String mUrl);
}
