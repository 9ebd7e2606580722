/*
 * One-shot pre-draw hook. It animates the grid cells between the current dragPosition and a target
 * position so each shifts by one slot, then records the target as the new dragPosition. All shifts
 * play together for 300 ms and end through a SwitchAnimatorListener bound to the grid.
 */
package home;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;

import anim.AnimatorCompat;

import java.util.LinkedList;

import ui.backgesture.SwitchAnimatorListener;

import polaris.downloader.view.draggrid.DragGridView;

public final class ReorderPreDrawListener implements android.view.ViewTreeObserver.OnPreDrawListener {

    public final DragGridView gridView;
    public final ViewTreeObserver observer;
    public final int targetPosition;

    public ReorderPreDrawListener(DragGridView dragGridView, ViewTreeObserver viewTreeObserver, int i) {
        gridView = dragGridView;
        observer = viewTreeObserver;
        targetPosition = i;
    }

    // shifts the cells between the old and new drag position by one slot
    @Override
    public final boolean onPreDraw() {
        // Unregistering first keeps later frames from running this again; returning true lets the
        // current frame draw.
        observer.removeOnPreDrawListener(this);
        DragGridView dragGridView = gridView;
        boolean forward = targetPosition > dragGridView.dragPosition;
        int numColumns = dragGridView.getNumColumns();
        // With no column count there is no layout to animate, so only the position is updated.
        if (numColumns == 0) {
            dragGridView.dragPosition = targetPosition;
            return true;
        } else {
            LinkedList<Animator> linkedList = new LinkedList<>();
            if (forward) {
                DragGridView dragGridView2 = gridView;
                // Forward: for each position from dragPosition to targetPosition-1, a cell at a
                // row end (position+1 divisible by numColumns) gets offsets of -(numColumns-1)
                // widths and +1 height, and any other cell gets +1 width. Example with 4 columns,
                // 1 to 5: positions 1, 2 and 4 get +width; position 3 gets -3 widths and +height.
                for (int position = dragGridView2.dragPosition; position < targetPosition; position++) {
                    View childAt = dragGridView2.getChildAt(position - dragGridView2.getFirstVisiblePosition());
                    // Positions with no child view, being off screen, are skipped.
                    if (childAt != null) {
                        if ((position + 1) % numColumns == 0) {
                            linkedList.add(AnimatorCompat.translateAnimator(childAt,
                                ((float) (numColumns - 1)) * (-childAt.getWidth()),
                                (float) childAt.getHeight()));
                        } else {
                            linkedList.add(AnimatorCompat.translateAnimator(childAt,
                                (float) childAt.getWidth(), 0.0f));
                        }
                    }
                }
            } else {
                DragGridView dragGridView3 = gridView;
                // Backward mirrors this: a first-column cell ((position+numColumns) % numColumns
                // == 0) gets +(numColumns-1) widths and -1 height, and others get -1 width.
                // Example with 4 columns, 6 to 3: positions 6 and 5 get -width; position 4 gets +3
                // widths and -height.
                for (int position2 = dragGridView3.dragPosition; position2 > targetPosition; position2--) {
                    View childAt2 = dragGridView3.getChildAt(position2 - dragGridView3.getFirstVisiblePosition());
                    if (childAt2 != null) {
                        if ((position2 + numColumns) % numColumns == 0) {
                            linkedList.add(AnimatorCompat.translateAnimator(childAt2,
                                ((float) (numColumns - 1)) * ((float) childAt2.getWidth()),
                                (float) (-childAt2.getHeight())));
                        } else {
                            linkedList.add(AnimatorCompat.translateAnimator(childAt2,
                                (float) (-childAt2.getWidth()), 0.0f));
                        }
                    }
                }
            }
            AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.playTogether(linkedList);
            animatorSet.setDuration(300L);
            animatorSet.setInterpolator(new AccelerateDecelerateInterpolator());
            animatorSet.addListener(new SwitchAnimatorListener(8, gridView));
            animatorSet.start();
            // Updated after the animations start, so the next reorder counts from the new slot.
            gridView.dragPosition = targetPosition;
            return true;
        }
    }
}
