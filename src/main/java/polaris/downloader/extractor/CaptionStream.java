/*
 * A stream whose display title is the caption set through setCaption; it stays null until that
 * setter is called.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the caption
public class CaptionStream extends StreamInfo {
    private String caption;

    public void setCaption(String caption) {
        this.caption = caption;
    }

    @Override
    public String getDisplayTitle() {
        return caption;
    }
}
