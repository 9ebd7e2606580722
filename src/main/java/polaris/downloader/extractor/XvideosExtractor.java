/*
 * Extracts metadata and streams from xvideos pages and embed frames. getVideoInfo takes the ID
 * from either URL shape and fetches the page with targeted headers, rejecting pages with an inline
 * error heading. It tries the title and thumbnail pattern lists, with an OpenGraph title fallback.
 * Each setVideo call in the page is then classified. HLS playlists are expanded through
 * M3U8Extractor, while other URLs with a known or .mp4-derived MIME type become
 * ExtensionQualityStream entries.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.Pair;
import android.webkit.WebView;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import polaris.downloader.extractor.model.VideoInfo;

class XvideosExtractor implements VideoExtractor {
	public interface ContentFetcher {
		String fetch(String pageUrl, Map<String, String> headers);
	}

	private final ContentFetcher contentFetcher;
	/**
	 * Decoded once per class; buildVideoUrl fills it with String.format.
	 */
	private static final String videoUrlFormat = ExtractorUtils.fromBase64("aHR0cHM6Ly93d3cueHZpZGVvcy5jb20vdmlkZW8lcy8=");
	/**
	 * Each entry pairs a pattern with the number of the capture group holding the value.
	 */
	private final List titlePatterns;
	private final List thumbPatterns;
	/**
	 * Group 1 is the setter suffix up to "(", group 2 the quote, and group 3 the http URL closed
	 * by that same quote; no whitespace is allowed inside the parentheses.
	 */
	private final Pattern videoSourcePattern = Pattern.compile("setVideo([^(]+)\\(([\"\\'])(http.+?)\\2\\)");
	private final Pattern errorPattern = Pattern.compile("<h1 class=\"inlineError\">(.+?)</h1>");

	private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:www\\.)?xvideos\\.com(?:[/:?#]|$)");
	/**
	 * Group 1 holds the page ID after "video" and an optional "." or "-" (e.g. /video12345/title
	 * gives "12345"); group 2 holds the numeric embed-frame ID.
	 */
	private final Pattern downloadUrlPattern = Pattern.compile("(?i)^https?://(?:(?:www\\.)?xvideos\\.com/video(?:[.-])?([^/?#]+)|flashservice\\.xvideos\\.com/embedframe/([0-9]+))");
	
	public XvideosExtractor() {
		this(new ContentFetcher() {
			@Override
			public String fetch(String pageUrl, Map<String, String> headers) {
				return ExtractorUtils.fetchMetadata(pageUrl, headers, headers == null ? null : headers.get("referer"));
			}
		});
	}

	public XvideosExtractor(ContentFetcher fetcher) {
		this.titlePatterns = Arrays.asList(new Pair[]{
				Pair.create(Pattern.compile("<title>(.+?)\\s+-\\s+XVID"), Integer.valueOf(1)),
				Pair.create(Pattern.compile("setVideoTitle\\s*\\(\\s*([\"\\'])((?:(?!\\1).)+)\\1"), Integer.valueOf(2))});
		this.thumbPatterns = Arrays.asList(new Pair[]{
				Pair.create(Pattern.compile("setThumbUrl\\(\\s*([\"\\'])((?:(?!\\1).)+)\\1"), Integer.valueOf(2)),
				Pair.create(Pattern.compile("url_bigthumb=(.+?)&amp"), Integer.valueOf(1))});
		this.contentFetcher = fetcher;
	}

	private String fetch(String pageUrl, String refererUrl, Map<String, String> requestHeaders) {
		return contentFetcher.fetch(pageUrl, MediaHttp.headersForTarget(requestHeaders, refererUrl, pageUrl));
	}

	private static boolean isHls(String url, String mimeType) {
		// The path check allows a trailing query or fragment, e.g. "a.m3u8?t=1".
		return ExtractorUtils.isM3U8MimeType(mimeType)
				|| url.matches("(?i).*\\.m3u8(?:[?#].*)?$");
	}
	
	public String buildVideoUrl(String id) {
		return String.format(videoUrlFormat, id);
	}

	@Override
	public VideoInfo getVideoInfo(WebView view, String url) {
		return getVideoInfo(view, url, Collections.EMPTY_MAP);
	}

	@Override
	public VideoInfo getVideoInfo(WebView view, String url, Map<String, String> extra) {
		if (TextUtils.isEmpty(url)) return null;
		Matcher matcher = downloadUrlPattern.matcher(url);
		if (!matcher.find()) return null;
		String videoId = null;
		if (!TextUtils.isEmpty(matcher.group(1))) {
			videoId = matcher.group(1);
		} else {
			videoId = matcher.group(2);
		}
		if (TextUtils.isEmpty(videoId)) return null;
		String html = fetch(url, url, extra);
		if (TextUtils.isEmpty(html)) return null;
		if (ExtractorUtils.isMatch(html, errorPattern)) {
			return null;
		}
		
		VideoInfo retval = new VideoInfo();
		retval.setId(videoId);
		retval.setStatus(true);
		retval.setUrl(url);

		String title = ExtractorUtils.regexFind(html, titlePatterns);
		retval.setTitle(TextUtils.isEmpty(title) ? ExtractorUtils.getOGTitle(html) : title);
		retval.setThumb(ExtractorUtils.regexFind(html, thumbPatterns));

		String length = ExtractorUtils.getOGDuration(html);
		if (!TextUtils.isEmpty(length)) retval.setLength((int) Double.parseDouble(length));

		Matcher videoSource = videoSourcePattern.matcher(html);
		while (videoSource.find()) {
			// Drops the first three characters of the setter suffix, e.g. "UrlHigh" becomes "High"
			// and "HLS" becomes an empty string.
			String quality = videoSource.group(1).substring(3);
			String videoUrl = videoSource.group(3);
			if (TextUtils.isEmpty(videoUrl)) continue;
			String mimeType = ExtractorUtils.getMimeType(videoUrl);
			// An .mp4 path stands in when no MIME type can be derived from the URL.
			if (TextUtils.isEmpty(mimeType)
					&& videoUrl.matches("(?i).*\\.mp4(?:[?#].*)?$")) {
				mimeType = "video/mp4";
			}
			Map<String, String> streamHeaders = MediaHttp.headersForTarget(extra, url, videoUrl);
			if (isHls(videoUrl, mimeType)) {
				List<M3U8StreamInfo> hlsStreams = M3U8Extractor.extractor(videoUrl, streamHeaders);
				for (M3U8StreamInfo stream : hlsStreams) {
					// Untitled playlist variants are labelled "HLS".
					if (TextUtils.isEmpty(stream.getDisplayTitle())) stream.setDisplayName("HLS");
					stream.setInfo(retval);
					retval.addStream(stream);
				}
				// Skips the rest of the loop so a playlist is never also added as a plain file
				// stream.
				continue;
			}
			// Non-HLS URLs with no known MIME type are dropped.
			if (TextUtils.isEmpty(mimeType)) continue;
			ExtensionQualityStream stream = new ExtensionQualityStream();
			stream.setUrl(videoUrl);
			stream.setRequestHeaders(streamHeaders);
			stream.setQuality(quality);
			stream.setMimeType(mimeType);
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
