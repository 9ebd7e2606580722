/*
 * Runnable that, whatever its kind, casts its target to AdSlot and calls onTimeout, so the target
 * must always be an ad slot.
 */
package app.tasks;

import app.ads.AdSlot;

/**
 * A task bound to a target by kind. Kind 21 is an ad slot's load timeout: it ends the load
 * through the slot's onTimeout.
 */
public final class IndexedRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public IndexedRunnable(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        ((AdSlot) target).onTimeout();
    }
}
