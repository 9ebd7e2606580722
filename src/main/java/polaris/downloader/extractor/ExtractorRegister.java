/*
 * Registers one new instance each of fourteen extractors with the given manager, in a fixed order.
 */
package polaris.downloader.extractor;

public class ExtractorRegister {

    public static void register(VideoExtractorManager extractorManager){
        extractorManager.registerVideoDownloadPlugin(new XnxxExtractor());
        extractorManager.registerVideoDownloadPlugin(new XvideosExtractor());
        extractorManager.registerVideoDownloadPlugin(new YouPornExtractor());
        extractorManager.registerVideoDownloadPlugin(new RedtubeExtractor());
        extractorManager.registerVideoDownloadPlugin(new PornhubExtractor());
        extractorManager.registerVideoDownloadPlugin(new XhamsterExtractor());
        extractorManager.registerVideoDownloadPlugin(new VimeoExtractor());
        extractorManager.registerVideoDownloadPlugin(new FunnyOrDieIEExtractor());
        // The lookups this extractor makes go through VideoExtractorManager.getInstance() when a
        // frame is resolved, not at construction. That is why its position in this list does not
        // affect that lookup.
        extractorManager.registerVideoDownloadPlugin(new BrazzersXXXExtractor());
        extractorManager.registerVideoDownloadPlugin(new TubidyExtractor());
        extractorManager.registerVideoDownloadPlugin(new DailyMotionExtractor());
        extractorManager.registerVideoDownloadPlugin(new NicoNicoExtractor());
        extractorManager.registerVideoDownloadPlugin(new ItemFixExtractor());
        extractorManager.registerVideoDownloadPlugin(new NineGagExtractor());
    }
}
