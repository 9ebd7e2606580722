package grid;

import callbacks.GridItemListener;

/**
 * The cell listener the speed-dial controller gives its grid adapter; the cells' taps, long presses
 * and deletes are handled by the controller, the drag grid and the adapter themselves.
 */
public final class GridListener implements GridItemListener {
}
