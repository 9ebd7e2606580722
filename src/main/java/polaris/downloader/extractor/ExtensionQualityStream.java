/*
 * A stream titled from its extension plus a quality string: QuoteStripper.append gets the
 * extension and " (", and RegexBuilder.append gets that result, quality and ")", on each call;
 * quality is null until set.
 */
package polaris.downloader.extractor;

import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as "extension (quality)"
class ExtensionQualityStream extends StreamInfo {
    private String quality;
    public void setQuality(String quality) {
        this.quality = quality;
    }
    @Override
    public String getDisplayTitle() {
        return RegexBuilder.append(QuoteStripper.append(ExtractorUtils.getExtension(getMimeType(), getUrl()), " ("), quality, ")");
    }
}
