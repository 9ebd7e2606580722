/*
 * Each test builds one extractor with a lambda that answers fetches from the pages map, so page
 * and JSON texts never go to the network. Only playlists are put on LocalPages; mp4 URLs are built
 * from the server's address but never put, so a request for one would get a 404. Every test runs a
 * good page and then a page the extractor must reject. The asserts show which extractors then
 * return null and which return info with an empty stream list.
 */
package polaris.downloader.extractor;

import android.app.Application;
import android.util.Base64;
import android.webkit.WebView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import polaris.downloader.extractor.model.VideoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The other registered extractors on pages made here from what each one's parsing reads: pages go
 * through the extractor's fetcher seam, HLS playlists and media files come from 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MoreExtractorPagesTest {
    /**
     * A minimal media playlist with one ten-second segment closed by ENDLIST, put on the server
     * wherever an extractor is handed an HLS URL.
     */
    private static final String HLS = "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n";
    @Rule
    public final LocalPages server = new LocalPages();
    /**
     * Page texts keyed by full URL; a test overwrites an entry to turn the good page into the
     * rejected one.
     */
    private final Map<String, String> pages = new HashMap<>();

    /**
     * The headers the extractors pass are ignored, and a URL with no entry gives null.
     */
    private String fetch(String url) {
        return pages.get(url);
    }

    private static void assertOneStream(VideoInfo info, String url) {
        assertEquals(1, info.getStreams().size());
        assertEquals(url, info.getStreams().get(0).getUrl());
    }

    @Test
    public void xnxxQualitySettersGiveStreamsAndHlsOnlyGivesNone() {
        String page = "https://www.xnxx.com/video-ab12/clip";
        String mp4 = server.url("/x/high.mp4");
        XnxxExtractor xnxx = new XnxxExtractor((url, headers) -> fetch(url));
        // The title and the high-quality URL are both read from html5player setter calls inside
        // the script.
        pages.put(page, "<script>html5player.setVideoTitle('Clip');html5player.setVideoUrlHigh('" + mp4 + "');</script>");
        VideoInfo info = xnxx.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, mp4);

        pages.put(page, "<script>html5player.setVideoHLS('" + server.url("/x/hls.m3u8") + "');</script>");
        // A page with only the HLS setter still gives an info object, just with no streams; the
        // xvideos extractor below, by contrast, keeps its HLS entry.
        assertTrue(xnxx.getVideoInfo(null, page).getStreams().isEmpty());
    }

    @Test
    public void xvideosHlsAndMp4SettersGiveStreamsAndErrorPageGivesNone() {
        String page = "https://www.xvideos.com/video123/clip";
        String playlist = server.put("/xv/hls.m3u8", HLS);
        String mp4 = server.url("/xv/high.mp4");
        XvideosExtractor xvideos = new XvideosExtractor((url, headers) -> fetch(url));
        // The title tag's " - XVIDEOS.COM" suffix is cut, leaving "Clip".
        pages.put(page, "<title>Clip - XVIDEOS.COM</title><script>p.setVideoHLS('" + playlist + "');"
                + "p.setVideoUrlHigh('" + mp4 + "');</script>");
        VideoInfo info = xvideos.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertEquals(2, info.getStreams().size());
        // The HLS stream comes first and is labelled "HLS"; the mp4 setter's stream follows it.
        assertEquals("HLS", info.getStreams().get(0).getDisplayTitle());
        assertEquals(mp4, info.getStreams().get(1).getUrl());

        // The inlineError heading makes the extractor reject the whole page with null, even though
        // an mp4 setter is still present.
        pages.put(page, "<h1 class=\"inlineError\">Sorry</h1><script>p.setVideoUrlHigh('" + mp4 + "');</script>");
        assertNull(xvideos.getVideoInfo(null, page));
    }

    @Test
    public void youPornMediaListGivesMp4StreamsAndPageWithoutDefinitionGivesNone() {
        String page = "https://www.youporn.com/watch/123/clip/";
        String media = server.url("/yp/media");
        String mp4 = server.url("/yp/720.mp4");
        YouPornExtractor youPorn = new YouPornExtractor((url, headers) -> fetch(url));
        // mediaDefinition points at a second URL whose JSON list is fetched through the same seam,
        // so it is answered from pages, not from the server.
        pages.put(page, "<script>videoTitle: 'Clip', mediaDefinition: [{\"format\":\"mp4\",\"videoUrl\":\"" + media + "\"}]</script>");
        pages.put(media, "[{\"format\":\"mp4\",\"quality\":\"720\",\"videoUrl\":\"" + mp4 + "\"},"
                + "{\"format\":\"hls\",\"videoUrl\":\"" + server.url("/yp/x.m3u8") + "\"}]");
        VideoInfo info = youPorn.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, mp4);

        // Without mediaDefinition the result is null rather than an empty list.
        pages.put(page, "<script>videoTitle: 'Clip'</script>");
        assertNull(youPorn.getVideoInfo(null, page));
    }

    @Test
    public void redtubeMp4DefinitionGivesStreamsAndRemovedPageGivesNone() {
        String page = "https://www.redtube.com/12345";
        String media = server.url("/rt/media");
        String mp4 = server.url("/rt/480.mp4");
        RedtubeExtractor redtube = new RedtubeExtractor((url, headers) -> fetch(url));
        pages.put(page, "<script>videoTitle: 'Clip', videoDuration: 60, mediaDefinition: [{\"format\":\"mp4\",\"videoUrl\":\"" + media + "\"}]</script>");
        // This entry has no "format" field and is still taken.
        pages.put(media, "[{\"quality\":\"480\",\"videoUrl\":\"" + mp4 + "\"}]");
        VideoInfo info = redtube.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, mp4);

        // The video-deleted-info marker rejects the page even with a valid mediaDefinition.
        pages.put(page, "<div class=\"video-deleted-info\"></div><script>mediaDefinition: [{\"format\":\"mp4\",\"videoUrl\":\"" + media + "\"}]</script>");
        assertNull(redtube.getVideoInfo(null, page));
    }

    /**
     * Rotates ASCII letters by 13 within their case and leaves every other character as it is,
     * then Base64-encodes the UTF-8 bytes. For example, 'a' (0) becomes 'n' (13), and 'z' (25)
     * becomes (25+13)%26=12, which is 'm'. NO_WRAP keeps line breaks out, so the value fits inside
     * a JSON string.
     */
    private static String rot13Base64(String s) {
        StringBuilder out = new StringBuilder();
        for (char c : s.toCharArray()) {
            out.append(c >= 'a' && c <= 'z' ? (char) ('a' + (c - 'a' + 13) % 26)
                    : c >= 'A' && c <= 'Z' ? (char) ('A' + (c - 'A' + 13) % 26) : c);
        }
        return Base64.encodeToString(out.toString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    @Test
    public void xhamsterEncodedPlaylistGivesStreamsAndClosedVideoGivesNone() {
        String page = "https://xhamster.com/videos/clip-ab12";
        String playlist = server.put("/xh/index.m3u8", HLS);
        // XhamsterExtractor takes a one-argument fetcher, so the method reference fits without a
        // headers parameter.
        XhamsterExtractor xhamster = new XhamsterExtractor(this::fetch);
        pages.put(page, "<script>window.initials = {\"videoModel\":{\"title\":\"Clip\",\"duration\":\"30\"},"
                + "\"xplayerSettings\":{\"sources\":{\"standard\":{\"h264\":[{\"quality\":\"auto\",\"url\":\""
                + rot13Base64(playlist) + "\"}]}}}};</script>");
        VideoInfo info = xhamster.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        // The single stream's URL equals the plain playlist URL, so the extractor reverses both
        // steps of rot13Base64.
        assertOneStream(info, playlist);

        // Putting the videoClosed marker in front of the otherwise good page yields null.
        pages.put(page, "<div id=\"videoClosed\">Closed</div>" + pages.get(page));
        assertNull(xhamster.getVideoInfo(null, page));
    }

    @Test
    public void funnyOrDieMasterPlaylistGivesStreamsAndPageWithoutSourceGivesNone() {
        String page = "https://www.funnyordie.com/videos/ab12/clip";
        String playlist = server.put("/fod/master.m3u8", HLS);
        FunnyOrDieIEExtractor funnyOrDie = new FunnyOrDieIEExtractor((url, headers) -> fetch(url));
        // The title comes from fb_post's name, and the stream comes from a source tag typed
        // application/x-mpegURL.
        pages.put(page, "<script>fb_post = {\"name\":\"Clip\",\"picture\":\"p.jpg\"};</script>"
                + "<video><source src=\"" + playlist + "\" type=\"application/x-mpegURL\"></video>");
        VideoInfo info = funnyOrDie.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, playlist);

        pages.put(page, "<script>fb_post = {\"name\":\"Clip\",\"picture\":\"p.jpg\"};</script>");
        assertNull(funnyOrDie.getVideoInfo(null, page));
    }

    @Test
    public void brazzersHandsItsIframeToAnotherExtractorAndPageWithoutFramesGivesNone() {
        String page = "https://brazzers.xxx/clip/";
        String frame = "https://www.xnxx.com/video-ab12/clip";
        String mp4 = server.url("/bz/high.mp4");
        XnxxExtractor xnxx = new XnxxExtractor((url, headers) -> fetch(url));
        // The FrameResolver decides which frame URLs are handled and how. Here an XnxxExtractor on
        // the same fetcher handles them.
        BrazzersXXXExtractor brazzers = new BrazzersXXXExtractor((url, headers) -> fetch(url),
                new BrazzersXXXExtractor.FrameResolver() {
                    @Override
                    public boolean isDownloadAvailable(String url) {
                        return xnxx.isDownloadAvailable(url);
                    }

                    @Override
                    public VideoInfo resolve(WebView webView, String url, Map<String, String> headers) {
                        return xnxx.getVideoInfo(webView, url, headers);
                    }
                });
        // The frame page uses only the low-quality setter, which is enough for xnxx to give a
        // stream.
        pages.put(frame, "<script>p.setVideoUrlLow('" + mp4 + "');</script>");
        // The ad iframe comes first and has no page in the map, yet the result is the xnxx frame's
        // one stream, so a frame that gives nothing does not end the search.
        pages.put(page, "<iframe src=\"https://ads.example/banner\"></iframe><iframe src=\"" + frame + "\"></iframe>");
        assertOneStream(brazzers.getVideoInfo(null, page), mp4);

        pages.put(page, "<video src=\"" + mp4 + "\"></video>");
        // A direct video tag with no iframe gives null, so this extractor does not read media from
        // the page itself.
        assertNull(brazzers.getVideoInfo(null, page));
    }

    @Test
    public void tubidyDownloadPagesGiveStreamsAndPageWithoutBoxGivesNone() {
        String page = "https://tubidy.mobi/watch/ab12";
        String mp4 = server.url("/tb/song.mp4");
        TubidyExtractor tubidy = new TubidyExtractor((url, headers) -> fetch(url));
        // The download page is stored under an absolute URL while the watch page links "/dl/1", so
        // the link is resolved against the page's host before it is fetched.
        pages.put("https://tubidy.mobi/dl/1", "<div class=\"row donwload-box\"><div class=\"list-group-item big\">"
                + "<a href=\"" + mp4 + "\">Get</a></div></div>");
        pages.put(page, "<div class=\"row list-container\"><div class=\"video-title-selected\">Song <span>(3:05)</span></div>"
                + "<div class=\"row donwload-box\"><div class=\"list-group-item big\"><a href=\"/dl/1\">Video MP4</a></div></div></div>");
        VideoInfo info = tubidy.getVideoInfo(null, page);
        // The span holding the duration "(3:05)" is left out of the title.
        assertEquals("Song", info.getTitle());
        assertOneStream(info, mp4);

        pages.put(page, "<div class=\"row list-container\"><div class=\"video-title-selected\">Song</div></div>");
        // Without the download box the info is still returned, with no streams.
        assertTrue(tubidy.getVideoInfo(null, page).getStreams().isEmpty());
    }

    @Test
    public void dailyMotionMetadataGivesStreamsAndMetadataWithoutQualitiesGivesNone() {
        // The metadata URL uses the video id alone: fetching for the page "x7abc_clip" reads this
        // entry, so the "_clip" suffix is dropped.
        String meta = "https://www.dailymotion.com/player/metadata/video/x7abc";
        String mp4 = server.url("/dm/720.mp4");
        DailyMotionExtractor dailyMotion = new DailyMotionExtractor(this::fetch);
        pages.put(meta, "{\"title\":\"Clip\",\"duration\":30,\"qualities\":{\"720\":[{\"type\":\"video/mp4\",\"url\":\"" + mp4 + "\"}]}}");
        VideoInfo info = dailyMotion.getVideoInfo(null, "https://www.dailymotion.com/video/x7abc_clip");
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, mp4);

        pages.put(meta, "{\"title\":\"Clip\"}");
        // Metadata without "qualities" gives info with an empty stream list, not null.
        assertTrue(dailyMotion.getVideoInfo(null, "https://www.dailymotion.com/video/x7abc").getStreams().isEmpty());
    }

    @Test
    public void itemFixVideoSourcesGiveStreamsAndPageWithoutVideoGivesNone() {
        String page = "https://www.itemfix.com/v?t=ab12";
        String mp4 = server.url("/if/720.mp4");
        String playlist = server.put("/if/index.m3u8", HLS);
        ItemFixExtractor itemFix = new ItemFixExtractor((url, headers) -> fetch(url));
        // Both source tags become streams in page order: first the labelled mp4, then the one
        // typed as HLS.
        pages.put(page, "<html><head><title>Clip</title></head><body><video><source src=\"" + mp4 + "\" label=\"720p\">"
                + "<source src=\"" + playlist + "\" type=\"application/x-mpegURL\"></video></body></html>");
        VideoInfo info = itemFix.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertEquals(2, info.getStreams().size());
        assertEquals(mp4, info.getStreams().get(0).getUrl());
        assertEquals(playlist, info.getStreams().get(1).getUrl());

        pages.put(page, "<html><head><title>Clip</title></head><body><img src=\"p.jpg\"></body></html>");
        // A page with no video element gives null.
        assertNull(itemFix.getVideoInfo(null, page));
    }

    @Test
    public void nineGagPostConfigGivesStreamAndOtherPostsConfigGivesNone() {
        String page = "https://9gag.com/gag/aB12";
        String mp4 = server.url("/ng/v.mp4");
        NineGagExtractor nineGag = new NineGagExtractor((url, headers) -> fetch(url));
        // The config is JSON escaped inside a JavaScript string literal: each \\\" in Java puts \"
        // into the page, so the extractor has to unescape it before parsing.
        String config = "{\\\"data\\\":{\\\"post\\\":{\\\"id\\\":\\\"aB12\\\",\\\"title\\\":\\\"Clip\\\","
                + "\\\"images\\\":{\\\"image460sv\\\":{\\\"url\\\":\\\"" + mp4 + "\\\",\\\"duration\\\":9}}}}}";
        pages.put(page, "<script>window._config = JSON.parse(\"" + config + "\");</script>");
        VideoInfo info = nineGag.getVideoInfo(null, page);
        assertEquals("Clip", info.getTitle());
        assertOneStream(info, mp4);

        // Changing the post id so it no longer matches the URL's "aB12" gives null.
        pages.put(page, "<script>window._config = JSON.parse(\"" + config.replace("aB12", "zz9") + "\");</script>");
        assertNull(nineGag.getVideoInfo(null, page));
    }
}
