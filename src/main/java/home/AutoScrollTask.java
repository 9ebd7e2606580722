/*
 * Runnable with two jobs chosen by mode, both acting on a DragGridView. Mode 0 puts the grid into
 * drag editing for the item at dragPosition: it enables dragging, shows the controller's grid
 * mask, logs an analytics event and stops the parent from intercepting touches. Other modes
 * perform one auto-scroll step and post the grid's scrollRunnable again after 25 ms while the
 * pointer stays past a scroll bound.
 */
package home;

import analytics.Analytics;

import com.google.android.material.navigation.p_2;

import polaris.downloader.view.draggrid.DragGridView;

import speeddial.Bookmark;

public final class AutoScrollTask implements Runnable {
    // mode 0 enters edit mode for the pressed item; otherwise scrolls the grid while dragging near its edges
    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                DragGridView dragGridView = this.gridView;
                Bookmark item = ((GridAdapter) dragGridView.dragAdapter).getItemAt(dragGridView.dragPosition);
                // A null item, meaning dragPosition is out of range, also enters edit mode; only
                // the add cell is excluded.
                if (item == null || !item.isAddItem()) {
                    dragGridView.isDragEnabled = true;
                    ((SpeedDialGridController) dragGridView.dragChangeListener).setGridMaskShown(true);
                    dragGridView.dragChangeListener.getClass();
                    Analytics.getInstance().getClass();
                    Analytics.logEvent(null, "home_speeddial_edit");
                    // Registers a global-layout listener tied to this task, so its work waits for
                    // the next layout pass.
                    dragGridView.getViewTreeObserver().addOnGlobalLayoutListener(new p_2(1, this));
                    dragGridView.requestDisallowInterceptTouchEvent(true);
                }
                return;
            default:
                DragGridView dragGridView2 = this.gridView;
                int scrollDistance = 0;
                // At either end of the list any pending scroll callback is removed first; the
                // bound checks below may post it again.
                if (dragGridView2.getFirstVisiblePosition() == 0 || dragGridView2.getLastVisiblePosition() == dragGridView2.getCount() - 1) {
                    dragGridView2.handler.removeCallbacks(dragGridView2.scrollRunnable);
                }
                // Example: currentY greater than downScrollBound scrolls by +20 px, less than
                // upScrollBound by -20 px; between the two bounds scrollDistance stays 0 and
                // smoothScrollBy(0, 10) does not move the grid.
                if (dragGridView2.currentY <= dragGridView2.downScrollBound) {
                    if (dragGridView2.currentY < dragGridView2.upScrollBound) {
                        dragGridView2.handler.postDelayed(dragGridView2.scrollRunnable, 25L);
                        scrollDistance = -20;
                    } else {
                        dragGridView2.handler.removeCallbacks(dragGridView2.scrollRunnable);
                    }
                } else {
                    dragGridView2.handler.postDelayed(dragGridView2.scrollRunnable, 25L);
                    scrollDistance = 20;
                }
                dragGridView2.smoothScrollBy(scrollDistance, 10);
                return;
        }
    }

    public AutoScrollTask(DragGridView dragGridView, int mode) {
        this.mode = mode;
        this.gridView = dragGridView;
    }

    public final DragGridView gridView;
    public final int mode;
}
