package callbacks;

/**
 * Marker type for the listener the speed-dial grid adapter keeps for its cells.
 */
public interface GridItemListener {
}
