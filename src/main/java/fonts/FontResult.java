/*
 * Copies a provider's FontInfo at construction, together with its result code and URI, so readers
 * use the fields instead of calling back into FontInfo.
 */
package fonts;

import android.net.Uri;

import androidx.core.provider.FontsContractCompat;

/** One font a font provider answered: its result code (0 is OK) and the file's location. */
public final class FontResult {
    public final FontsContractCompat.FontInfo info;
    public final int resultCode;
    public final Uri location;

    public FontResult(FontsContractCompat.FontInfo info) {
        this.info = info;
        this.resultCode = info.getResultCode();
        this.location = info.getUri();
    }
}
