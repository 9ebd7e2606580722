/*
 * Handles a failed write on a cache editor's file sink. While holding the owner's monitor, it
 * releases the target editor's entry so the partial value is never published.
 */
package callbacks;

import java.io.IOException;

import app.tracking.CacheEditor;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What a cache editor's file sink does when a write fails (kind 4): under the cache's lock the
 * editor lets go of its entry (CacheEditor.markWritten), so the half-written value is never
 * published.
 */
public final class AbortRunnable implements Function1<IOException, Unit> {
    public final int kind;
    /**
     * invoke synchronizes on this object, so target's markWritten always runs under its monitor.
     */
    public final Object owner;
    public final Object target;

    public AbortRunnable(int kind, Object owner, Object target) {
        this.kind = kind;
        this.owner = owner;
        this.target = target;
    }

    @Override
    public Unit invoke(IOException error) {
        // The error itself is never read; every write failure leads to the same release.
        synchronized (owner) {
            ((CacheEditor) target).markWritten();
        }
        return Unit.INSTANCE;
    }
}
