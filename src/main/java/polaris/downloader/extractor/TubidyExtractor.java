/*
 * Extracts downloadable media from tubidy.mobi watch pages in two fetch stages. getVideoInfo takes
 * the id from the URL, fetches and parses the watch page with jsoup, then parseTitle and
 * parseStreams fill a VideoInfo from its first "row list-container" element. For each download
 * entry, resolveDownloadUrl fetches a second page and reads the final file link from it, so one
 * watch URL costs one request plus one per entry. All network access goes through the
 * ContentFetcher given to the constructor, which the no-argument constructor backs with
 * ExtractorUtils.fetchMetadata.
 */
package polaris.downloader.extractor;

import android.text.TextUtils;
import android.webkit.WebView;

import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;

import java.util.Collections;
import java.util.Map;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import polaris.downloader.extractor.model.VideoInfo;

class TubidyExtractor implements VideoExtractor {

    /**
     * Seam over the HTTP fetch so a different fetcher can be supplied through the second
     * constructor; callers in this class treat a null return as failure.
     */
    public interface ContentFetcher {
        String fetch(String url, Map<String, String> headers);
    }

    private final Pattern hostPattern;
    private final Pattern watchPattern;
    private final ContentFetcher contentFetcher;

    public TubidyExtractor() {
        this(new ContentFetcher() {
            @Override
            public String fetch(String url, Map<String, String> headers) {
                // The referer is read from the header map under the lowercase key "referer"; a
                // null map passes a null referer.
                return ExtractorUtils.fetchMetadata(url, headers, headers == null ? null : headers.get("referer"));
            }
        });
    }

    public TubidyExtractor(ContentFetcher fetcher) {
        hostPattern = Pattern.compile("(?i)^https?://(?:www\\.)?tubidy\\.mobi(?:[/:?#]|$)");
        // Group 1 is the path segment after /watch/, ending at /, ? or #; for a path
        // /watch/abc123?x=1 the id is abc123.
        watchPattern = Pattern.compile("(?i)^https?://(?:www\\.)?tubidy\\.mobi/watch/([^/?#]+)(?:[/?#]|$)");
        contentFetcher = fetcher;
    }

    /**
     * The thumbnail URL comes from the id alone, with no request, and getVideoInfo sets it on
     * every result it returns.
     */
    public static String getThumbUrl(String id) {
        return RegexBuilder.concat("https://tubidy.net/nthumbs/1/", id, ".jpg");
    }

    /**
     * Second stage: fetches the per-entry download page and returns its file link, or null when
     * the link is empty, the fetch returns null, the box is missing, or the first big list item
     * does not hold exactly one anchor.
     */
    private String resolveDownloadUrl(String link, String pageUrl, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(link)) {
            return null;
        }
        try {
            String download_pages = contentFetcher.fetch(link, MediaHttp.headersForTarget(requestHeaders, pageUrl, link));
            if (download_pages == null) {
                return null;
            }
            // The download page URL is the base URI, so absUrl below turns a relative href into an
            // absolute one.
            Document mDownloadPages = Jsoup.parse(download_pages, link);
            Elements donwload_box = mDownloadPages.getElementsByClass("row donwload-box");
            if (donwload_box == null || donwload_box.isEmpty()) {
                return null;
            }
            Elements list_group_item_big = donwload_box.first().getElementsByClass("list-group-item big");
            if (list_group_item_big != null && !list_group_item_big.isEmpty()) {
                Elements as = list_group_item_big.first().getElementsByTag("a");
                if (as != null && as.size() == 1) {
                    return as.first().absUrl("href");
                }
                return null;
            }
            return null;
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public VideoInfo getVideoInfo(WebView mWebView, String url) {
        // An empty map rather than null is passed so the header-aware overload can hand it on to
        // the fetcher.
        return getVideoInfo(mWebView, url, Collections.EMPTY_MAP);
    }

    @Override
    public VideoInfo getVideoInfo(WebView mWebView, String url, Map<String, String> requestHeaders) {
        if (TextUtils.isEmpty(url))
            return null;
        String id = ExtractorUtils.regexFind(url, watchPattern, 1);
        // URLs that are not watch pages yield no id and return null before any request is made.
        if (TextUtils.isEmpty(id))
            return null;
        Document parse = null;
        try {
            String watch_video = contentFetcher.fetch(url, MediaHttp.headersForTarget(requestHeaders, url, url));
            if (watch_video == null) {
                return null;
            }
            parse = Jsoup.parse(watch_video, url);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
        // parse stays null when parsing threw, so this one check covers both the null fetch and
        // the exception path.
        if (parse == null) {
            return null;
        }
        // All title and stream data is read from the first list container only.
        Elements row_list_container = parse.getElementsByClass("row list-container");
        if (row_list_container == null || row_list_container.isEmpty()) {
            return null;
        }
        Element mInfoDocument = row_list_container.first();
        VideoInfo mVideoInfo = new VideoInfo();
        mVideoInfo.setId(id);
        mVideoInfo.setUrl(url);
        mVideoInfo.setStatus(true);
        mVideoInfo.setThumb(getThumbUrl(id));
        // Neither helper's boolean is checked: the VideoInfo is returned with its id, URL and
        // thumbnail even if no title or stream was found.
        parseTitle(mInfoDocument, mVideoInfo);
        parseStreams(mInfoDocument, mVideoInfo, url, requestHeaders);
        return mVideoInfo;
    }

    @Override
    public boolean isDownloadAvailable(String url) {
        return ExtractorUtils.isMatch(url, watchPattern);
    }

    @Override
    public boolean isSupport(String url) {
        return ExtractorUtils.isMatch(url, hostPattern);
    }

    /**
     * Each list-group-item under the first download box that has exactly one anchor becomes a
     * stream when its page resolves; entries whose resolution gives null or empty are skipped.
     * Returns false only when the box or its items are missing.
     */
    private boolean parseStreams(Element infoDocument, VideoInfo mVideoInfo, String infoUrl, Map<String, String> requestHeaders) {
        Elements donwload_box = infoDocument.getElementsByClass("row donwload-box");
        if (donwload_box == null || donwload_box.isEmpty()) {
            return false;
        }
        Elements list_group_items = donwload_box.first().getElementsByClass("list-group-item");
        if (list_group_items == null || list_group_items.isEmpty()) {
            return false;
        }
        for (Element i : list_group_items) {
            Elements links = i.getElementsByTag("a");
            if (links != null && links.size() == 1) {
                Element a = links.first();
                // The anchor's own text, without nested element text, labels the stream and drives
                // the MIME fallback below.
                String subtitle = a.ownText();
                String downloadPage = a.absUrl("href");
                String downloadUrl = resolveDownloadUrl(downloadPage, infoUrl, requestHeaders);
                if (!TextUtils.isEmpty(downloadUrl)) {
                    SubtitleStream mSubtitleStream = new SubtitleStream();
                    mSubtitleStream.setSubtitle(subtitle);
                    mSubtitleStream.setUrl(downloadUrl);
                    mSubtitleStream.setRequestHeaders(MediaHttp.headersForTarget(requestHeaders, infoUrl, downloadUrl));
                    String mimeType = ExtractorUtils.getMimeType(downloadUrl);
                    // Fallback when the URL gives no MIME type: "audio" in the label is checked
                    // before the format, so "Audio MP4" gives audio/mp4 while "Video MP4" gives
                    // video/mp4; "Audio M4A" matches no rule and keeps the empty value.
                    if (TextUtils.isEmpty(mimeType) && !TextUtils.isEmpty(subtitle)) {
                        String lowerCase = subtitle.toLowerCase();
                        if (lowerCase.contains("audio")) {
                            if (lowerCase.contains("mp3")) {
                                mimeType = "audio/mpeg";
                            } else if (lowerCase.contains("mp4")) {
                                mimeType = "audio/mp4";
                            }
                        } else if (lowerCase.contains("3gp")) {
                            mimeType = "video/3gpp";
                        } else if (lowerCase.contains("mp4")) {
                            mimeType = "video/mp4";
                        }
                    }
                    mSubtitleStream.setMimeType(mimeType);
                    mSubtitleStream.setInfo(mVideoInfo);
                    mVideoInfo.addStream(mSubtitleStream);
                }
            }
        }
        return true;
    }

    /**
     * The title is the element's own text, so the duration span inside it stays out of the title;
     * the length is set only when that span has non-empty text.
     */
    private boolean parseTitle(Element infoDocument, VideoInfo mVideoInfo) {
        Elements video_title =  infoDocument.getElementsByClass("video-title-selected");
        if (video_title == null || video_title.isEmpty()) {
            return false;
        }
        Element ele = video_title.first();
        mVideoInfo.setTitle(ele.ownText());
        Elements vt_time_span = ele.getElementsByTag("span");
        if (vt_time_span != null && !vt_time_span.isEmpty()) {
            String length = vt_time_span.first().text();
            if (!TextUtils.isEmpty(length)) {
                // drop the surrounding parentheses of "(mm:ss)"
                if (length.startsWith("(")) {
                    length = QuoteStripper.strip(1, 1, length);
                }
                mVideoInfo.setLength(ExtractorUtils.toSeconds(length));
            }
        }
        return true;
    }
}
