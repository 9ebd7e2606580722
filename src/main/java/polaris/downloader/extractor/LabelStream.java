/*
 * A stream whose display title is the label passed to setLabel, null until that setter runs.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the label
public class LabelStream extends StreamInfo {
    private String label;

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String getDisplayTitle() {
        return label;
    }
}
