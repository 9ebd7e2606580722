package home;

/**
 * Marker type for objects that take drag events from the grid.
 */
public interface DragCallback {
}
