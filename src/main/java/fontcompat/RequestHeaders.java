/*
 * Unwraps each FontResult to its FontInfo, keeping the order, and hands the array to
 * TypefaceCompat. No result code is checked here.
 */
package fontcompat;

import android.content.Context;
import android.graphics.Typeface;

import androidx.core.graphics.TypefaceCompat;
import androidx.core.provider.FontsContractCompat;

import fonts.FontResult;

/** Builds a typeface from the fonts a provider answered, in the given style. */
public final class RequestHeaders {
    public Typeface createTypeface(Context context, FontResult[] fonts, int style) {
        FontsContractCompat.FontInfo[] infos = new FontsContractCompat.FontInfo[fonts.length];
        for (int i = 0; i < fonts.length; i++) {
            infos[i] = fonts[i].info;
        }
        // The null is the CancellationSignal argument, so the build can't be cancelled.
        return TypefaceCompat.createFromFontInfo(context, null, infos, style);
    }
}
