/*
 * A stream whose display title is the title passed to setTitle, null until set.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the title
public class TitleStream extends StreamInfo {
    private String title;
    public void setTitle(String title) {
        this.title = title;
    }
    @Override
    public String getDisplayTitle() {
        return title;
    }
}
