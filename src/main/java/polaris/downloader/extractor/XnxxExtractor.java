/*
 * Extracts metadata and streams from xnxx video pages. getVideoInfo takes the ID from the URL and
 * fetches the page with targeted headers. It takes the title and thumbnail from OpenGraph tags,
 * falling back to script setter calls found by findSetterValue. Every setVideoUrlLow or
 * setVideoUrlHigh call in the page becomes an ExtensionQualityStream.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polaris.downloader.extractor.model.VideoInfo;

class XnxxExtractor implements VideoExtractor {
	public interface ContentFetcher {
		String fetch(String pageUrl, Map<String, String> headers);
	}

	private final ContentFetcher contentFetcher;
	/**
	 * Group 1 is Low or High and is absent for setVideoHLS; group 2 is the opening quote, group 3
	 * the URL (possibly protocol-relative), and group 4 requires the same closing quote.
	 */
	private final Pattern setVideoPattern = Pattern.compile("setVideo(?:Url(Low|High)|HLS)\\s*\\(\\s*([\"\\'])((?:https?:)?//.+?)(\\2)");
	private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:(?:video|www)\\.)?xnxx\\.com(?:[/:?#]|$)");
	/**
	 * The ID follows "video" or "video-", e.g. /video-abc12/title yields "abc12".
	 */
	private final Pattern downloadUrlPattern = Pattern.compile("(?i)^https?://(?:(?:video|www)\\.)?xnxx\\.com/video-?([0-9a-z]+)(?:[/?#]|$)");

	public XnxxExtractor() {
		this(new ContentFetcher() {
			@Override
			public String fetch(String pageUrl, Map<String, String> headers) {
				return ExtractorUtils.fetchMetadata(pageUrl, headers, headers == null ? null : headers.get("referer"));
			}
		});
	}

	public XnxxExtractor(ContentFetcher fetcher) {
		this.contentFetcher = fetcher;
	}
	
	private String findSetterValue(String js, String name) {
		if (TextUtils.isEmpty(js) || TextUtils.isEmpty(name)) return null;
		// Compiles a pattern per call for set<name>("value"); group 2 is the text up to the
		// matching quote, and name is inserted into the regex unescaped.
		return ExtractorUtils.regexFind(js, Pattern.compile("set" + name + "\\s*\\(\\s*([\"\\'])((?:(?!\\1).)+)\\1"), 2);
	}

	private String fetch(String pageUrl, String refererUrl, Map<String, String> requestHeaders) {
		return contentFetcher.fetch(pageUrl, MediaHttp.headersForTarget(requestHeaders, refererUrl, pageUrl));
	}

	@Override
	public VideoInfo getVideoInfo(WebView webView, String url) {
		return getVideoInfo(webView, url, Collections.EMPTY_MAP);
	}

	@Override
	public VideoInfo getVideoInfo(WebView webView, String url, Map<String, String> extra) {
		if (TextUtils.isEmpty(url)) return null;
		String movieId = ExtractorUtils.regexFind(url, downloadUrlPattern, 1);
		if (TextUtils.isEmpty(movieId)) return null;

		String html = fetch(url, url, extra);
		if (TextUtils.isEmpty(html)) return null;

		VideoInfo retval = new VideoInfo();
		retval.setId(movieId);
		retval.setStatus(true);
		retval.setUrl(url);

		String title = ExtractorUtils.getOGTitle(html);
		if (TextUtils.isEmpty(title)) title = findSetterValue(html, "VideoTitle");
		retval.setTitle(title);

		String thumb = ExtractorUtils.getOGThumbnail(html);
		if (TextUtils.isEmpty(thumb)) thumb = findSetterValue(html, "ThumbUrl");
		// Tried only after ThumbUrl yields nothing.
		if (TextUtils.isEmpty(thumb)) thumb = findSetterValue(html, "ThumbUrl169");
		retval.setThumb(thumb);

		String duration = ExtractorUtils.getOGDuration(html);
		// Truncated to whole seconds.
		if (!TextUtils.isEmpty(duration)) retval.setLength((int) Double.parseDouble(duration));

		Matcher setVideo = setVideoPattern.matcher(html);
		while (setVideo.find()) {
			String quality = setVideo.group(1);
			String videoUrl = setVideo.group(3);
			// setVideoHLS matches carry no quality group, so they are skipped here.
			if (TextUtils.isEmpty(quality) || TextUtils.isEmpty(videoUrl)) continue;
			ExtensionQualityStream stream = new ExtensionQualityStream();
			stream.setUrl(videoUrl);
			stream.setRequestHeaders(MediaHttp.headersForTarget(extra, url, videoUrl));
			stream.setQuality(quality);
			stream.setMimeType(ExtractorUtils.getMimeType(videoUrl));
			stream.setInfo(retval);
			retval.addStream(stream);
		}

		return retval;
	}

	@Override
	public boolean isSupport(String url) {
		return ExtractorUtils.isMatch(url, hostPattern);
	}

	@Override
	public boolean isDownloadAvailable(String url) {
		return ExtractorUtils.isMatch(url, downloadUrlPattern);
	}
}
