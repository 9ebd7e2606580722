/*
 * Holds three equally sized long arrays, allocated once and written in place by callers.
 */
package ui.backgesture;

/**
 * A projective Ed25519 point (x, y, z) of field elements in ten limbs, for app.shared.AdConfig
 * kind 17 (the Tink classes it stands for are not public). The int is the storage size callers
 * pass; at least ten limbs are kept.
 */
public final class MediaUriHelper {
    public final long[] x;
    public final long[] y;
    public final long[] z;

    public MediaUriHelper(int size) {
        // Example: size 5 gives ten longs per array, size 16 gives sixteen; a negative size also
        // gives ten.
        x = new long[Math.max(size, 10)];
        y = new long[Math.max(size, 10)];
        z = new long[Math.max(size, 10)];
    }
}
