/*
 * Holds a heading, subheading and footer, each set independently; getDisplayTitle reads only the
 * heading, which is null until setHeading is called, and the other two are stored unread here.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the heading only
public class MultiFieldStream extends StreamInfo {
    private String heading;
    private String subheading;
    private String footer;

    public void setHeading(String heading) {
        this.heading = heading;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setFooter(String footer) {
        this.footer = footer;
    }

    @Override
    public String getDisplayTitle() {
        return this.heading;
    }
}
