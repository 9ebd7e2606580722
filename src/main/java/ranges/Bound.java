/*
 * Wraps a single long with no checks. The check that the lower value is not above the upper one
 * lives in the holder, so a Bound accepts any value.
 */
package ranges;

/**
 * One end of a closed range: app.core.MultiHolder kind 3 holds a lower and an upper bound and
 * refuses a lower value above the upper one.
 */
public final class Bound {
    public final long value;

    public Bound(long value) {
        this.value = value;
    }
}
