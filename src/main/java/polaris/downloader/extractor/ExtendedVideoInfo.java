/*
 * Adds a page title, label and thumbnail URL to VideoInfo; each has a setter, but only the title
 * can be read back, and all three start null.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.VideoInfo;

class ExtendedVideoInfo extends VideoInfo {
    private String pageTitle;
    private String pageLabel = null;
    private String pageThumb = null;

    public String getPageTitle() {
        return this.pageTitle;
    }

    public void setPageThumb(String thumbUrl) {
        this.pageThumb = thumbUrl;
    }

    public void setPageTitle(String title) {
        this.pageTitle = title;
    }

    public void setPageLabel(String label) {
        this.pageLabel = label;
    }
}
