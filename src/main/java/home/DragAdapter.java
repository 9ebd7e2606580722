package home;

/**
 * Marker type for adapters whose cells the drag grid can reorder.
 */
public interface DragAdapter {
}
