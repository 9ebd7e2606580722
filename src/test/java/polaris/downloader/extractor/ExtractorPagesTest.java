/*
 * Feeds made-up pages to three extractors and checks the title and streams they give, or null when
 * a page lacks what they read. VimeoExtractor and PornhubExtractor take a fetcher lambda that
 * returns canned text. NicoNicoExtractor's client returns null for everything, so it falls back to
 * fetching the older watch page over https, which routeNicovideoTo sends to the local LocalPages
 * server. HLS playlists are placed on that server too, and each test gets its own server through
 * the rule.
 */
package polaris.downloader.extractor;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.util.HashMap;
import java.util.Map;

import polaris.downloader.extractor.model.StreamInfo;
import polaris.downloader.extractor.model.VideoInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

/**
 * Registered extractors on pages made here: each through its own fetcher seam, HLS playlists and
 * NicoNico's older watch page from the local server.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtractorPagesTest {
    @Rule
    public final LocalPages server = new LocalPages();

    // Vimeo: the player page names the variable that holds its config ("b.video.id").

    /** The info read from a player config whose video has the given JSON duration and one 720p file. */
    private static VideoInfo vimeoInfo(String duration) {
        // Any URL not in the map gives null from the fetcher.
        Map<String, String> pages = new HashMap<>();
        pages.put("https://player.vimeo.com/video/76979871", "<script>var b={\"video\":{\"title\":\"Clip\","
                + "\"duration\":" + duration + "},\"request\":{\"files\":{\"progressive\":[{\"url\":"
                + "\"https://vod.example/720.mp4\",\"mime\":\"video/mp4\",\"quality\":\"720p\"}]}}};"
                + "play(b.video.id);</script>");
        // Only the player URL for id 76979871 has a page, so the extractor finds something only by
        // asking for that one.
        return new VimeoExtractor((url, headers) -> pages.get(url)).getVideoInfo(null, "https://vimeo.com/76979871");
    }

    @Test
    public void vimeoReadsTheConfigOfTheNamedVariable() {
        // The duration is a JSON string here and a fractional number in the next test; both must
        // still give the stream.
        VideoInfo info = vimeoInfo("\"30\"");

        assertEquals("Clip", info.getTitle());
        assertEquals(1, info.getStreams().size());
        assertEquals("https://vod.example/720.mp4", info.getStreams().get(0).getUrl());
        assertEquals("720p", info.getStreams().get(0).getDisplayTitle());
    }

    @Test
    public void vimeoConfigWithAFractionalDurationStillGivesItsStream() {
        VideoInfo info = vimeoInfo("30.5");

        assertEquals("Clip", info.getTitle());
        assertEquals(1, info.getStreams().size());
    }

    @Test
    public void vimeoPageWithoutConfigGivesNone() {
        Map<String, String> pages = new HashMap<>();
        pages.put("https://player.vimeo.com/video/76979871", "<html><script>play(b.video.id);</script></html>");

        // The page names b.video.id but defines no b object, so there is no config to read.
        VideoInfo info = new VimeoExtractor((url, headers) -> pages.get(url)).getVideoInfo(null, "https://vimeo.com/76979871");

        assertNull(info);
    }

    // Pornhub: the flashvars' HLS definitions become streams labelled with the definition's quality.

    private static String pornhubPage(String prefix, String mediaDefinitions) {
        // prefix goes into the page before the flashvars script, which is where the removed test
        // puts its notice.
        return "<html>" + prefix + "<script>var flashvars_1 = {\"video_title\":\"Clip\",\"video_duration\":\"60\","
                + "\"mediaDefinitions\":" + mediaDefinitions + "};</script></html>";
    }

    @Test
    public void pornhubHlsDefinitionGivesItsPlaylist() {
        String playlist = server.put("/ph/index.m3u8", "#EXTM3U\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n");
        // Two definitions: the 720 one points at an HLS playlist and the 480 one at an mp4, and
        // only the playlist becomes a stream.
        String page = pornhubPage("", "[{\"quality\":\"720\",\"videoUrl\":\"" + playlist + "\"},"
                + "{\"quality\":\"480\",\"videoUrl\":\"" + server.url("/ph/480.mp4") + "\"}]");

        VideoInfo info = new PornhubExtractor((url, headers) -> page)
                .getVideoInfo(null, "https://www.pornhub.com/view_video.php?viewkey=ab12");

        assertEquals("Clip", info.getTitle());
        assertEquals(1, info.getStreams().size());
        assertEquals(playlist, info.getStreams().get(0).getUrl());
        assertEquals("720", info.getStreams().get(0).getDisplayTitle());
    }

    @Test
    public void pornhubRemovedPageGivesNone() {
        // The notice makes the result null even though a playable definition is present.
        String page = pornhubPage("<div class=\"removed\">This video has been removed</div>",
                "[{\"quality\":\"720\",\"videoUrl\":\"" + server.url("/ph/index.m3u8") + "\"}]");

        VideoInfo info = new PornhubExtractor((url, headers) -> page)
                .getVideoInfo(null, "https://www.pornhub.com/view_video.php?viewkey=ab12");

        assertNull(info);
    }

    // NicoNico: when the watch API gives nothing, the older watch page's data-api-data is read.

    private static final String NICO_ORIGIN = "test.nicovideo.origin";

    /**
     * The older watch page is fetched from a fixed https address; the JVM's https handler is
     * wrapped once so that this one host goes to the local server and every other host to the
     * JDK's own handler.
     */
    private static synchronized void routeNicovideoTo(String origin) throws IOException {
        // Set on every call, so each test's new server port is used; the handler reads it again on
        // each connection.
        System.setProperty(NICO_ORIGIN, origin);
        // URL.setURLStreamHandlerFactory may be set only once per JVM and throws an Error on a
        // second call, so a system property records that it was done; synchronized keeps two
        // callers from both passing this check.
        if (System.getProperty(NICO_ORIGIN + ".routed") != null) {
            return;
        }
        // Made before the factory is installed, so it holds the JDK's own https handler; new
        // URL(jdkHttps, spec) reuses that handler for https specs and so never comes back into
        // this factory.
        URL jdkHttps = new URL("https://127.0.0.1/");
        // Returning null for other protocols leaves them to the JDK's defaults.
        URL.setURLStreamHandlerFactory(protocol -> !"https".equals(protocol) ? null : new URLStreamHandler() {
            @Override
            protected URLConnection openConnection(URL url) throws IOException {
                return "www.nicovideo.jp".equals(url.getHost())
                        ? new URL(System.getProperty(NICO_ORIGIN) + url.getFile()).openConnection()
                        : new URL(jdkHttps, url.toExternalForm()).openConnection();
            }

            @Override
            protected URLConnection openConnection(URL url, Proxy proxy) throws IOException {
                return new URL(jdkHttps, url.toExternalForm()).openConnection(proxy);
            }

            @Override
            protected int getDefaultPort() {
                return 443;
            }
        });
        System.setProperty(NICO_ORIGIN + ".routed", "true");
    }

    private static NicoNicoExtractor nicoWithoutWatchApi() {
        // Both calls give null, so the watch API yields nothing and the older page is read
        // instead.
        return new NicoNicoExtractor(new NicoNicoExtractor.NicoHttpClient() {
            @Override
            public String get(String url, Map<String, String> headers) {
                return null;
            }

            @Override
            public NicoNicoExtractor.PostResponse post(String url, Map<String, String> headers, String body) {
                return null;
            }
        });
    }

    @Test
    public void nicoOlderPageGivesItsFileAndDuration() throws Exception {
        routeNicovideoTo(server.url(""));
        // The JSON sits HTML-escaped in data-api-data, with quotes as &quot;, and holds the title,
        // a duration of 321 and one file URL.
        server.put("/watch/sm9", "<html><div id=\"js-initial-watch-data\" data-api-data=\"{&quot;video&quot;:{"
                + "&quot;id&quot;:&quot;sm9&quot;,&quot;title&quot;:&quot;Nico&quot;,&quot;duration&quot;:321,"
                + "&quot;smileInfo&quot;:{&quot;url&quot;:&quot;https://smile.example/sm9.mp4&quot;}}}\"></div></html>");

        VideoInfo info = nicoWithoutWatchApi().getVideoInfo(null, "https://www.nicovideo.jp/watch/sm9");

        assertEquals("Nico", info.getTitle());
        assertEquals(1, info.getStreams().size());
        StreamInfo stream = info.getStreams().get(0);
        assertEquals("https://smile.example/sm9.mp4", stream.getUrl());
        // The stream points back at the VideoInfo it belongs to.
        assertSame(info, stream.getInfo());
        // VideoInfo has no getter for the length; nothing in the program reads it yet.
        Field length = VideoInfo.class.getDeclaredField("length");
        length.setAccessible(true);
        assertEquals(321, length.getInt(info));
    }

    @Test
    public void nicoPageWithoutPlayerDataGivesNone() throws Exception {
        routeNicovideoTo(server.url(""));
        // A page with no data-api-data element gives null.
        server.put("/watch/sm10", "<html><title>Nico</title></html>");

        assertNull(nicoWithoutWatchApi().getVideoInfo(null, "https://www.nicovideo.jp/watch/sm10"));
    }
}
