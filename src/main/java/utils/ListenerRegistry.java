/*
 * Keeps listeners in an ArrayList and defers removing null slots until no walk is in progress.
 */
package utils;

import java.util.ArrayList;

/**
 * A listener list that may be changed while it is being walked. Callers hold their owner's lock,
 * bracket a walk with beginIteration/endIteration, and skip null slots; a removal during a walk
 * only nulls the slot and sets needsCompact, and the nulls are dropped when the last walk ends.
 */
public final class ListenerRegistry {
    public final int kind;
    public final ArrayList listeners = new ArrayList();
    /**
     * Count of nested walks; it must return to zero through matching endIteration calls, or the
     * list is never compacted.
     */
    public int iterationDepth;
    public boolean needsCompact;

    public ListenerRegistry(int kind) {
        this.kind = kind;
    }

    public void beginIteration() {
        iterationDepth++;
    }

    public void endIteration() {
        iterationDepth--;
        // Example: with two nested walks and a removal in the inner one, the nulls are dropped
        // only when the outer walk ends.
        if (iterationDepth == 0 && needsCompact) {
            needsCompact = false;
            // Walks from the end so removing an index does not shift the slots still to be
            // checked.
            for (int i = listeners.size() - 1; i >= 0; i--) {
                if (listeners.get(i) == null) {
                    listeners.remove(i);
                }
            }
        }
    }
}
