/*
 * StreamInfo subtype whose display title is a plain settable string, null until setTitle is
 * called.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

public class GenericStreamInfo extends StreamInfo {

    String title;

    @Override
    public String getDisplayTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
