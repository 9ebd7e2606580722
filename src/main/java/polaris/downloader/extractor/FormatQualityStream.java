/*
 * A stream titled from extension and quality, built per call through QuoteStripper.append and
 * RegexBuilder.append; YouPornExtractor fills one per mp4 entry and may leave quality null.
 */
package polaris.downloader.extractor;

import app.crypto.QuoteStripper;
import app.crypto.RegexBuilder;

import polaris.downloader.extractor.model.StreamInfo;

// Displayed as "extension (quality)"
class FormatQualityStream extends StreamInfo {
    private String quality;
    public void setQuality(String quality) {
        this.quality = quality;
    }
    @Override
    public String getDisplayTitle() {
        return RegexBuilder.append(QuoteStripper.append(ExtractorUtils.getExtension(getMimeType(), getUrl()), " ("), quality, ")");
    }
}
