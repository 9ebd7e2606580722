package shared;

import android.graphics.Typeface;

import androidx.emoji2.text.flatbuffer.MetadataList;

/** The emoji font's typeface with the glyph metadata list read from the font file. */
public final class GlyphMetadata {
    public final Typeface typeface;
    public final MetadataList metadataList;

    public GlyphMetadata(Typeface typeface, MetadataList metadataList) {
        this.typeface = typeface;
        this.metadataList = metadataList;
    }
}
