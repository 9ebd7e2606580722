/*
 * Keeps an HLS stream's display name and quality as separate labels on top of StreamInfo.
 * getDisplayTitle answers with the display name, so the label shown is whatever setDisplayName
 * last stored, and it is null until that is set.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

/**
 * One HLS stream: a media playlist, or a master playlist whose video and separate audio are
 * fetched together. It is shown by its display name, which extractors usually set to the quality
 * (for example "720p"); the two are kept apart so an extractor can rename one without the other.
 */
public class M3U8StreamInfo extends StreamInfo {
    private String displayName;
    private String quality;

    public String getDisplayName() {
        return displayName;
    }

    /**
     * Answers with the display name, not the quality, so renaming a stream changes what is shown
     * while getQuality keeps its value.
     */
    @Override
    public String getDisplayTitle() {
        return displayName;
    }

    public String getQuality() {
        return quality;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setQuality(String quality) {
        this.quality = quality;
    }
}
