/*
 * Shared state for a pending save of config entries, held in atomic fields so that threads can
 * read and swap it without locks.
 */
package metadata;

import app.config.ConfigEntries;

import java.util.concurrent.atomic.AtomicMarkableReference;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Entries waiting to be saved (DispatchRunnable kind 13): entriesRef holds the entries, marked
 * while they have unsaved changes; scheduledWrite holds the write scheduled for them, if any;
 * target is the owner whose writer saves them; writeMode says they are the internal ones.
 */
public final class PendingMetadata {
    /**
     * Starts as an empty entry set and unmarked, so there is nothing to save until a change sets
     * the mark.
     */
    public final AtomicMarkableReference<ConfigEntries> entriesRef =
            new AtomicMarkableReference<>(new ConfigEntries(), false);
    /**
     * Null while no write is scheduled.
     */
    public final AtomicReference<Runnable> scheduledWrite = new AtomicReference<>(null);
    public final Object target;
    /**
     * True for the internal entries, which tells the writer which set it is saving.
     */
    public final boolean writeMode;

    public PendingMetadata(Object target, boolean writeMode) {
        this.target = target;
        this.writeMode = writeMode;
    }
}
