/*
 * Immutable event row returned by the store. Its three values are fixed at construction, and the
 * getters only expose them through the PersistedEvent interface.
 */
package b5;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.PersistedEvent;

/** An event read back from the store: its row id, its transport context and the event. */
public final class b_2 extends PersistedEvent {
    public final long a;
    public final u4.i b;
    public final u4.h_2 c;

    public b_2(long id, u4.i transportContext, u4.h_2 event) {
        this.a = id;
        this.b = transportContext;
        this.c = event;
    }

    @Override
    public long getId() {
        return a;
    }

    @Override
    public TransportContext getTransportContext() {
        // This compiles only because u4.i is a TransportContext subtype; likewise u4.h_2 is
        // returned as an EventInternal.
        return b;
    }

    @Override
    public EventInternal getEvent() {
        return c;
    }
}
