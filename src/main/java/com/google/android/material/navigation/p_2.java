/*
 * Starts a drag on the speed-dial grid one layout pass after edit mode is entered, so the drag
 * image is taken from the laid-out cell.
 */
package com.google.android.material.navigation;

import android.view.ViewTreeObserver;

import home.AutoScrollTask;

import polaris.downloader.view.draggrid.DragGridView;

/**
 * The app's layout listener (R8 filed it under this package). Kind 1: once the speed-dial grid has
 * laid itself out in edit mode, the long-pressed cell is lifted into the floating drag image; the
 * listener then removes itself.
 */
public final class p_2 implements ViewTreeObserver.OnGlobalLayoutListener {
    public final int kind;
    public final Object target;

    public p_2(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onGlobalLayout() {
        switch (kind) {
            case 1: {
                DragGridView gridView = ((AutoScrollTask) target).gridView;
                // The listener removes itself before the drag starts, so later layout passes,
                // including any the drag causes, cannot start another drag.
                gridView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                DragGridView.startDrag(gridView);
                return;
            }
            default:
                // Only kind 1 is handled; any other kind throws on the first layout pass.
                throw new IllegalStateException("p_2 kind " + kind);
        }
    }
}
