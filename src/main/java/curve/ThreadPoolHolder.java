/*
 * Pairs a projective point with a pending factor array; both are stored as given, not copied.
 */
package curve;

import ui.backgesture.MediaUriHelper;

/**
 * A partly computed Ed25519 point for app.shared.AdConfig kind 17: the projective point and the
 * factor t still to be multiplied in.
 */
public final class ThreadPoolHolder {
    public final MediaUriHelper point;
    public final long[] factor;

    public ThreadPoolHolder(MediaUriHelper point, long[] factor) {
        this.point = point;
        this.factor = factor;
    }
}
