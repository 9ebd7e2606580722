/*
 * A stream whose display title is the subtitle passed to setSubtitle, null until that setter runs.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the subtitle
public class SubtitleStream extends StreamInfo {
    private String subtitle;

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    @Override
    public String getDisplayTitle() {
        return subtitle;
    }
}
