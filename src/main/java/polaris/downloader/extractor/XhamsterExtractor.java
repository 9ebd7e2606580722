/*
 * Extracts metadata and downloadable streams from xhamster video pages. getVideoInfo takes the
 * video ID from the URL, then fetches the page through the injected ContentFetcher with headers
 * built for the page. It rejects pages that show a closed-video block and fills title and
 * thumbnail from OpenGraph tags. It adds a direct MP4 from the no-script video element, then reads
 * the window.initials JSON to refine the metadata. Only when no MP4 was found does it turn
 * xplayerSettings sources into HLS streams, using decodeUrl and M3U8Extractor.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.util.Base64;
import android.webkit.WebView;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Node;

import polaris.downloader.extractor.model.VideoInfo;

class XhamsterExtractor implements VideoExtractor {
	/**
	 * Fetch seam: only the one-argument fetch must be implemented, and the header-aware default
	 * discards the headers and delegates to it.
	 */
	public interface ContentFetcher {
		String fetch(String pageUrl);
		default String fetch(String url, Map<String, String> headers) {
			return fetch(url);
		}
	}

	private final ContentFetcher contentFetcher;
	/**
	 * A non-empty capture of the div's inner text means the video is closed; . does not cross line
	 * breaks, so the text must sit on one line.
	 */
	private final Pattern closedVideoPattern = Pattern.compile("<div[^>]+id=[\"\\']videoClosed[\"\\'][^>]*>(.+?)</div>");
	/**
	 * The lazy match ends at the first closing brace followed by a semicolon, so it captures the
	 * object assigned to window.initials on one line.
	 */
	private final Pattern initialsPattern = Pattern.compile("window\\.initials\\s*=\\s*(\\{.+?\\})\\s*;\\s*");
	/**
	 * Accepts any subdomain, but the host must end at a slash, colon, query, fragment or string
	 * end, so "xhamster.com.other" is rejected.
	 */
	private final Pattern hostPattern = Pattern.compile("(?i)^https?://(?:[^/]+\\.)?xhamster\\.com(?:[/:?#]|$)");
	/**
	 * Two shapes: movies/<digits>/<slug>.html puts the ID in group 1, and videos/<slug>-<id> puts
	 * it in group 4; for videos/some-title-abc12, group 3 backtracks to "some-title" and group 4
	 * is "abc12".
	 */
	private final Pattern downloadUrlPattern = Pattern.compile("(?i)^https?://(?:[^/]+\\.)?xhamster\\.com/(?:movies/(\\d+)/([^/]*)\\.html|videos/([^/?#]+)-([a-z0-9]+))(?:[/?#].*)?$");

	public XhamsterExtractor() {
		// The plain fetch reads the page directly, while the header-aware fetch also passes the
		// headers' "referer" entry to fetchMetadata.
		this(new ContentFetcher() {
			@Override
			public String fetch(String pageUrl) {
				return ExtractorUtils.fetchUrlContent(pageUrl);
			}

			@Override
			public String fetch(String url, Map<String, String> headers) {
				return ExtractorUtils.fetchMetadata(url, headers, headers == null ? null : headers.get("referer"));
			}
		});
	}

	public XhamsterExtractor(ContentFetcher fetcher) {
		this.contentFetcher = fetcher;
	}
	
	/**
	 * Shifts ASCII letters by 13 within their case and copies everything else; 'a' (97) gives
	 * (97-84)%26+97 = 110 'n', 'n' gives 26%26+97 = 'a', and 'A' (65) gives (65-52)%26+65 = 'N'.
	 */
	private String rot13(String s) {
		StringBuilder result = new StringBuilder();
		for (char c : s.toCharArray()) {
			if ((int) c >= 97 && (int) c <= 122) {
				result.append((char) (((int) c - 84) % 26 + 97));
			} else if ((int) c >= 65 && (int) c <= 90) {
				result.append((char) (((int) c - 52) % 26 + 65));
			} else {
				result.append(c);
			}
		}
		return result.toString();
	}

	// Stream URLs are Base64 of a ROT13 text, optionally prefixed with "ebg13_".
	private String decodeUrl(String url) {
		// If Base64.decode throws, the input string is returned unchanged.
		try {
			byte[] data = Base64.decode(url, Base64.DEFAULT);
			String decoded = rot13(new String(data, StandardCharsets.UTF_8));
			if (decoded.startsWith("ebg13_")) return decoded.substring(6);
			return decoded;
		} catch (Exception ignored) {}
		return url;
	}

	private String fetch(String pageUrl, String refererUrl,
			Map<String, String> requestHeaders) {
		// Headers are rebuilt for pageUrl from the caller's map and the referer.
		return contentFetcher.fetch(pageUrl,
				MediaHttp.headersForTarget(requestHeaders, refererUrl, pageUrl));
	}

	public static String extractPrimaryVideoUrl(String html, String pageUrl) {
		// Jsoup parses with pageUrl as base URI, so absUrl resolves a relative src; the value is
		// kept only if MediaRequestHeaders.isHttp accepts it.
		if (TextUtils.isEmpty(html)) return null;
		Node video = Jsoup.parse(html, pageUrl)
				.selectFirst("video.video_container__no-script-video[src]");
		String src = video == null ? null : video.absUrl("src");
		return MediaRequestHeaders.isHttp(src) ? src : null;
	}

	public static void addHlsStreams(VideoInfo info, List<M3U8StreamInfo> streams,
			HashSet<String> seen) {
		// Every stream gets info attached, but only names not already in the caller-owned seen set
		// are added, so duplicates by display name are dropped.
		for (M3U8StreamInfo s : streams) {
			s.setInfo(info);
			if (seen.add(s.getDisplayName())) info.addStream(s);
		}
	}

	private void parseStreamsFromArray(VideoInfo info, JSONArray arr,
			String refererUrl, Map<String, String> requestHeaders) throws JSONException {
		// A fresh set per array, so h264 and av1 arrays are deduplicated separately.
		HashSet<String> seenStreams = new HashSet<>();
		for (int i = 0; i < arr.length(); ++i) {
			// A non-object entry makes getJSONObject throw, which ends parsing in getVideoInfo's
			// catch.
			JSONObject obj = arr.getJSONObject(i);
			if (obj == null) continue;
			String quality = obj.optString("quality", "");
			String url = obj.optString("url", "");
			if (TextUtils.isEmpty(url)) continue;
			String decoded = decodeUrl(url);
			// Headers target the decoded playlist URL with the page as referer; a null result is
			// skipped.
			List<M3U8StreamInfo> streams = M3U8Extractor.extractor(decoded,
					MediaHttp.headersForTarget(requestHeaders, refererUrl, decoded));
			if (streams != null) {
				addHlsStreams(info, streams, seenStreams);
			}
		}
	}

	@Override
	public VideoInfo getVideoInfo(WebView webView, String url) {
		return getVideoInfo(webView, url, Collections.EMPTY_MAP);
	}

	@Override
	public VideoInfo getVideoInfo(WebView webView, String url, Map<String, String> extra) {
		if (TextUtils.isEmpty(url)) return null;
		Matcher matcher = downloadUrlPattern.matcher(url);
		String movieId = null;
		if (matcher.find()) {
			movieId = matcher.group(1);
			if (TextUtils.isEmpty(movieId)) movieId = matcher.group(4);
		}
		if (TextUtils.isEmpty(movieId)) return null;

		// The page URL serves as its own referer.
		String html = fetch(url, url, extra);
		if (TextUtils.isEmpty(html)) return null;
		if (!TextUtils.isEmpty(ExtractorUtils.regexFind(html, closedVideoPattern, 1))) return null;

		VideoInfo retval = new VideoInfo();
		retval.setId(movieId);
		retval.setStatus(true);
		retval.setUrl(url);
		// OpenGraph values are set first so they stand if the JSON is missing or incomplete.
		retval.setTitle(ExtractorUtils.getOGTitle(html));
		retval.setThumb(ExtractorUtils.getOGThumbnail(html));

		String videoUrl = extractPrimaryVideoUrl(html, url);
		if (!TextUtils.isEmpty(videoUrl)) {
			// Headers target the MP4 URL with the page as referer.
			GenericStreamInfo stream = new GenericStreamInfo();
			stream.setUrl(videoUrl);
			stream.setRequestHeaders(MediaHttp.headersForTarget(extra, url, videoUrl));
			stream.setMimeType("video/mp4");
			stream.setTitle("mp4");
			stream.setInfo(retval);
			retval.addStream(stream);
		}

		String initialsJson = ExtractorUtils.regexFind(html, initialsPattern, 1);
		if (TextUtils.isEmpty(initialsJson)) {
			// Without the JSON, the result counts only if the direct MP4 was found.
			return retval.getStreams().isEmpty() ? null : retval;
		}
		try {
			JSONObject initials = new JSONObject(initialsJson);
			if (!initials.has("videoModel")) {
				return retval.getStreams().isEmpty() ? null : retval;
			}
			JSONObject videoModel = initials.getJSONObject("videoModel");
			if (videoModel.has("title")) retval.setTitle(videoModel.getString("title"));
			// The JSON title replaces the OpenGraph one, which is restored when the JSON title is
			// empty.
			if (TextUtils.isEmpty(retval.getTitle())) retval.setTitle(ExtractorUtils.getOGTitle(html));
			if (videoModel.has("thumbURL")) retval.setThumb(videoModel.getString("thumbURL"));
			if (TextUtils.isEmpty(retval.getThumb())) {
				retval.setThumb(ExtractorUtils.getOGThumbnail(html));
			}
			if (videoModel.has("duration")) {
				String length = videoModel.getString("duration");
				// The duration is truncated to whole seconds, e.g. "125.9" becomes 125.
				if (!TextUtils.isEmpty(length)) retval.setLength((int) Double.parseDouble(length));
			}
			// HLS sources are read only when no direct MP4 was added.
			if (!retval.getStreams().isEmpty() || !initials.has("xplayerSettings")) {
				return retval;
			}
			JSONObject xPlayerSettings = initials.getJSONObject("xplayerSettings");
			if (!xPlayerSettings.has("sources")) return retval;
			JSONObject sources = xPlayerSettings.getJSONObject("sources");
			if (!sources.has("standard")) return retval;
			JSONObject standard = sources.getJSONObject("standard");
			// h264 streams are added before av1 streams.
			if (standard.has("h264")) {
				parseStreamsFromArray(retval, standard.getJSONArray("h264"), url, extra);
			}
			if (standard.has("av1")) {
				parseStreamsFromArray(retval, standard.getJSONArray("av1"), url, extra);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// On malformed JSON the streams gathered so far are kept; with none the result is
			// null.
			return retval.getStreams().isEmpty() ? null : retval;
		}
		return retval;
	}

	@Override
	public boolean isSupport(String url) {
		// Matches any page on the host, while isDownloadAvailable requires a video URL shape.
		return ExtractorUtils.isMatch(url, hostPattern);
	}

	@Override
	public boolean isDownloadAvailable(String url) {
		return ExtractorUtils.isMatch(url, downloadUrlPattern);
	}
}
