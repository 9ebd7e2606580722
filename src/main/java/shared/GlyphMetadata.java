/*
 * Wraps the emoji2 MetadataRepo built from a typeface and the raw font bytes.
 */
package shared;

import android.graphics.Typeface;

import androidx.emoji2.text.MetadataRepo;

import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The emoji font's glyph metadata: the typeface with the metadata list read from the font file,
 * as the emoji2 library's MetadataRepo that EmojiCompat takes.
 */
public final class GlyphMetadata {
    public final MetadataRepo repo;

    public GlyphMetadata(Typeface typeface, ByteBuffer fontFile) throws IOException {
        // MetadataRepo.create parses the metadata from the buffer and throws IOException on
        // unreadable data; the constructor passes that on, so no instance exists without a repo.
        this.repo = MetadataRepo.create(typeface, fontFile);
    }
}
