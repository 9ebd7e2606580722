/*
 * Checks M3U8Extractor against playlists served by LocalPages. A master playlist expands into one
 * stream per variant, with URLs resolved against the master; a media playlist is a single stream;
 * a non-playlist or a 404 gives an empty list. When the variants use separate audio renditions,
 * the master itself stays the one stream, and selectExternalAudioVariant names the best video and
 * the default audio.
 */
package polaris.downloader.extractor;

import android.app.Application;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

import polaris.downloader.extractor.model.StreamInfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class M3U8ExtractorTest {
    private static final String PAGE = "https://site.example/watch/1";
    @Rule
    public final LocalPages server = new LocalPages();

    @Test
    public void masterPlaylistGivesEachMuxedVariantResolvedAndLabelled() {
        // The I-frame line carries its URI in an attribute, and the count of 2 below shows it is
        // not taken as a variant.
        String master = server.put("/hls/master.m3u8", "#EXTM3U\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=2000000,CODECS=\"avc1.64001f,mp4a.40.2\",RESOLUTION=1280x720\n"
                + "720/index.m3u8\n"
                + "#EXT-X-I-FRAME-STREAM-INF:BANDWIDTH=90000,URI=\"iframes.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=128000,CODECS=\"mp4a.40.2\"\n"
                + "/audio/aac.m3u8\n");

        List<M3U8StreamInfo> streams = M3U8Extractor.extractor(master, Collections.singletonMap("Referer", PAGE));

        assertEquals(2, streams.size());
        M3U8StreamInfo video = streams.get(0);
        // The relative "720/index.m3u8" resolves against the master's directory "/hls/", while
        // "/audio/aac.m3u8" resolves against the host root.
        assertEquals(server.url("/hls/720/index.m3u8"), video.getUrl());
        // The title comes from the resolution's height, so 1280x720 gives "720p"; the audio-only
        // variant has no resolution and gets "128k" from BANDWIDTH=128000.
        assertEquals("720p", video.getDisplayTitle());
        assertEquals(StreamInfo.TYPE_VIDEO, video.getFileType());
        // The header was passed as "Referer" but is read back as "referer", so the stream's header
        // keys are lower-cased.
        assertEquals(PAGE, video.getRequestHeaders().get("referer"));
        M3U8StreamInfo audio = streams.get(1);
        assertEquals(server.url("/audio/aac.m3u8"), audio.getUrl());
        assertEquals("128k", audio.getDisplayTitle());
        assertEquals(StreamInfo.TYPE_AUDIO, audio.getFileType());
    }

    @Test
    public void mediaPlaylistIsOneStreamAndAnythingElseNone() {
        String media = server.put("/live/index.m3u8",
                "#EXTM3U\n#EXT-X-TARGETDURATION:10\n#EXTINF:10,\nseg0.ts\n#EXT-X-ENDLIST\n");
        String html = server.put("/live/page.m3u8", "<html><body>not a playlist</body></html>");

        // Null headers are accepted.
        List<M3U8StreamInfo> streams = M3U8Extractor.extractor(media, null);
        assertEquals(1, streams.size());
        assertEquals(media, streams.get(0).getUrl());
        // A media playlist has no variant attributes to give a quality, so the quality stays null.
        assertNull(streams.get(0).getQuality());

        assertTrue(M3U8Extractor.extractor(html, null).isEmpty());
        assertTrue(M3U8Extractor.extractor(server.url("/live/missing.m3u8"), null).isEmpty());
    }

    @Test
    public void separateAudioTakesTheBestVariantAndTheDefaultRendition() {
        String playlist = "#EXTM3U\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"en\",AUTOSELECT=YES,URI=\"audio/en.m3u8\"\n"
                + "#EXT-X-MEDIA:TYPE=AUDIO,GROUP-ID=\"aud\",NAME=\"de\",DEFAULT=YES,AUTOSELECT=YES,URI=\"audio/de.m3u8\"\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=800000,RESOLUTION=640x360,AUDIO=\"aud\"\n"
                + "360.m3u8\n"
                + "#EXT-X-STREAM-INF:BANDWIDTH=5000000,RESOLUTION=1920x1080,AUDIO=\"aud\"\n"
                + "1080.m3u8\n";
        String master = server.put("/vod/master.m3u8", playlist);

        M3U8Extractor.ExternalAudioSelection selection = M3U8Extractor.selectExternalAudioVariant(master, playlist);
        // Of the two variants, the one with BANDWIDTH=5000000 wins. Of the two renditions in group
        // "aud", the one with DEFAULT=YES is chosen even though "en" is listed first.
        assertEquals(server.url("/vod/1080.m3u8"), selection.videoUrl);
        assertEquals(server.url("/vod/audio/de.m3u8"), selection.audioUrl);
        assertEquals("1080p", selection.quality);

        // The master itself is the one stream, so video and audio are fetched together.
        List<M3U8StreamInfo> streams = M3U8Extractor.extractor(master, null);
        assertEquals(1, streams.size());
        assertEquals(master, streams.get(0).getUrl());
        assertEquals("1080p", streams.get(0).getDisplayTitle());
    }
}
