/*
 * Two-way result callback for loading emoji glyph metadata.
 */
package callbacks;

import shared.GlyphMetadata;

/** Told of the outcome of an emoji font load (DispatchRunnable kind 5). */
public interface LoadCallback {
    void deliverResult(GlyphMetadata metadata);

    /**
     * Called in place of deliverResult when the load fails.
     */
    void deliverFailure(Throwable error);
}
