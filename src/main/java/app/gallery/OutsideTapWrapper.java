/*
 * Stores a kind and a target, both fixed at construction, for the tap handling code to read back.
 */
package app.gallery;

import app.photo.OutsideTapListener;

/**
 * Outside-photo tap listener of the photo pager; ImagePagerAdapter passes kind 26 with itself as
 * target, which the tap handler reads back.
 */
public final class OutsideTapWrapper implements OutsideTapListener {
    public final int kind;
    public final Object target;

    public OutsideTapWrapper(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
