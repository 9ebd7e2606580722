package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

/**
 * Mode 0 returns a Boolean saying whether any event exists for the context. Any other mode loads
 * the context's next batch of events and returns its Iterable. The uploader's event store keeps
 * its database to itself, so both modes go through the store's public queries, which run in their
 * own transactions.
 */
public final class ContextQuery implements SynchronizationGuard.CriticalSection {

    public final int mode;

    public final EventStore store;

    public final TransportContext event;

    public ContextQuery(EventStore store, TransportContext event, int mode ) {
        this.mode = mode;
        this.store = store;
        this.event = event;
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 0: {
                // A context with no stored id cannot own events, so the answer is false; only
                // existence matters, not the count.
                return store.hasPendingEventsFor(event);
            }
            default: {
                 return store.loadBatch(event);
            }
        }
    }
}
