/*
 * Wraps one VideoExtractor with null-safe checks and offers extraction either synchronously or as
 * an RxJava Maybe, handing the extractor a read-only header map on both paths.
 */
package polaris.downloader.extractor;

import android.webkit.WebView;

import io.reactivex.Maybe;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import polaris.downloader.extractor.model.VideoInfo;

public class VideoExtractorWrapper {

    private VideoExtractor extractor;

    public VideoExtractorWrapper(VideoExtractor extractor) {
        this.extractor = extractor;
    }

    /**
     * Null or empty input maps to the shared empty map; otherwise an insertion-ordered copy is
     * wrapped read-only, so later changes to the caller's map do not reach the extractor.
     */
    private static Map<String, String> immutableCopy(Map<String, String> requestHeaders) {
        if (requestHeaders == null || requestHeaders.isEmpty())
            return Collections.EMPTY_MAP;
        return Collections.unmodifiableMap(new LinkedHashMap<>(requestHeaders));
    }

    public VideoExtractor getExtractor() {
        return extractor;
    }

    public Maybe<VideoInfo> getVideoInfo(WebView mWebView, String mUrl) {
        return getVideoInfo(mWebView, mUrl, Collections.EMPTY_MAP);
    }

    public VideoInfo getVideoInfoSync(WebView mWebView, String mUrl) {
        return getVideoInfoSync(mWebView, mUrl, Collections.EMPTY_MAP);
    }

    public boolean isDownloadAvailable(String mUrl) {
        return extractor != null && extractor.isDownloadAvailable(mUrl);
    }

    public boolean isSupport(String url) {
        return extractor != null && extractor.isSupport(url);
    }

    public Maybe<VideoInfo> getVideoInfo(final WebView mWebView, final String mUrl, final Map<String, String> requestHeaders) {
        // Headers are copied when the Maybe is built, not when it is subscribed; the extraction
        // itself runs only on subscription, on the subscribing thread unless a scheduler is
        // applied.
        final Map<String, String> capturedHeaders = immutableCopy(requestHeaders);
        return Maybe.fromCallable(new Callable<VideoInfo>() {
            @Override
            public VideoInfo call() throws Exception {
                // A null result, including the case of a missing extractor, completes the Maybe
                // empty; a thrown exception becomes an error signal.
                return extractor != null ? extractor.getVideoInfo(mWebView, mUrl, capturedHeaders) : null;
            }
        });
    }

    public VideoInfo getVideoInfoSync(WebView mWebView, String mUrl, Map<String, String> requestHeaders) {
        return extractor != null ? extractor.getVideoInfo(mWebView, mUrl, immutableCopy(requestHeaders)) : null;
    }
}
