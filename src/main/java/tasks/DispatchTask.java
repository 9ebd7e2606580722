/*
 * Runnable holding a target, a context and flags, whose run passes the stored context to
 * AdSlotManager.loadAll.
 */
package tasks;

import android.content.Context;

import app.ads.AdSlotManager;

/**
 * A task bound to a target and a context by kind. Kind 22 is an ad slot manager's retry: it runs
 * loadAll again with the context it was scheduled with.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Context context;
    public final boolean flag;

    public DispatchTask(int kind, Object target, Context context, boolean flag) {
        this.kind = kind;
        this.target = target;
        this.context = context;
        this.flag = flag;
    }

    /**
     * The cast is unconditional, so a target of any other class throws ClassCastException when run
     * is called.
     */
    @Override
    public final void run() {
        ((AdSlotManager) target).loadAll(context);
    }
}
