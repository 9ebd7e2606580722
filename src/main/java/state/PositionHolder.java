/*
 * Holds one mutable int position, which starts at Java's default of 0.
 */
package state;

/**
 * The grid position a dragged speed-dial cell was last moved to; 0 (the first cell) until a cell
 * is moved, so a long press lifted without a drag reads a cell that is there.
 */
public final class PositionHolder {
    public int position;
}
