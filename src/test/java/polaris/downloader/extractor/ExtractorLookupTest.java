/*
 * Checks that registering the extractors lets VideoExtractorManager find the right extractor for
 * each supported URL and none for other URLs.
 */
package polaris.downloader.extractor;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExtractorLookupTest {

    @Test
    public void registeredHostGetsItsExtractorAndAnyOtherHostNone() {
        VideoExtractorManager manager = new VideoExtractorManager();
        ExtractorRegister.register(manager);

        assertTrue(manager.getSupportPlugin("https://vimeo.com/76979871").getExtractor() instanceof VimeoExtractor);
        assertTrue(manager.getSupportPlugin("https://www.nicovideo.jp/watch/sm9").getExtractor() instanceof NicoNicoExtractor);
        assertTrue(manager.getSupportPlugin("https://www.pornhub.com/view_video.php?viewkey=ab12").getExtractor()
                instanceof PornhubExtractor);

        // The same /watch/sm9 path on another host, and a host that only begins with vimeo.com,
        // both get null, so neither path nor name prefix alone selects an extractor.
        assertNull(manager.getSupportPlugin("https://example.com/watch/sm9"));
        assertNull(manager.getSupportPlugin("https://vimeo.com.example.net/76979871"));
    }
}
