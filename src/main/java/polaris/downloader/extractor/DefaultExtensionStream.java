/*
 * A stream whose display title is recomputed on each call by ExtractorUtils.getExtension from the
 * current mime type and URL.
 */
package polaris.downloader.extractor;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as the file extension
class DefaultExtensionStream extends StreamInfo {
    @Override
    public String getDisplayTitle() {
        return ExtractorUtils.getExtension(getMimeType(), getUrl());
    }
}
