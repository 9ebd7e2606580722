/*
 * Registry that picks a site extractor for a URL from wrappers held in registration order.
 */
package polaris.downloader.extractor;

import java.util.ArrayList;
import java.util.List;

public class VideoExtractorManager {
    private static VideoExtractorManager instance;
    private List<VideoExtractorWrapper> plugins = new ArrayList<VideoExtractorWrapper>();

    /**
     * Lazily creates the one shared instance on the first call.
     */
    public static VideoExtractorManager getInstance() {
        if (instance == null) {
            instance = new VideoExtractorManager();
        }
        return instance;
    }

    /**
     * Earlier registrations win when several extractors accept the same URL; null when none does.
     */
    public VideoExtractorWrapper getSupportPlugin(String url) {
        for (VideoExtractorWrapper wrapper : plugins) {
            if (wrapper.isSupport(url)) {
                return wrapper;
            }
        }
        return null;
    }

    public void registerVideoDownloadPlugin(VideoExtractor extractor) {
        plugins.add(new VideoExtractorWrapper(extractor));
    }

    /**
     * Returns true for every page URL.
     */
    public boolean shouldSnifferBase(String pageUrl) {
        return true;
    }
}
