package state;

/**
 * The grid position a dragged speed-dial cell was last moved to.
 */
public final class PositionHolder {
    public int position = -1;
}
