/*
 * Stores the resolution string as given and builds the title per call by passing a new
 * StringBuilder, the resolution and "P" to RegexBuilder.append.
 */
package polaris.downloader.extractor;

import app.crypto.RegexBuilder;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the resolution followed by "P"
class ResolutionStream extends StreamInfo {
    private String resolution;

    public void setResolution(String resolution) {
        this.resolution = resolution;
    }

    @Override
    public String getDisplayTitle() {
        return RegexBuilder.append(new StringBuilder(), resolution, "P");
    }
}
