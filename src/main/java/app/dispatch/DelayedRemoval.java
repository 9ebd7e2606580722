package app.dispatch;

import core.Connection;
import functions.Action;
import sync.GuardedWork;
import transport.TransportContext;

/**
 * Each constructor serves one method. The (Uploader, TransportContext, count) form is for execute,
 * and the (seq, Connection, line) form is for run. Calling the other method throws
 * ClassCastException.
 */
public final class DelayedRemoval implements GuardedWork, Action {
    public final int attempt;
    public final Object owner;
    public final Object key;

    public DelayedRemoval(Uploader owner, TransportContext event, int failureCount) {
        this.owner = owner;
        this.key = event;
        this.attempt = failureCount;
    }

    public DelayedRemoval(int seq, Connection session, String line) {
        this.owner = session;
        this.attempt = seq;
        this.key = line;
    }

    @Override
    public void run() {
        Connection x = (Connection) this.owner;
        int generationCheck = this.attempt;
        String line = (String) this.key;

        // This is a stale callback if the connection has closed or its generation changed after
        // scheduling. In that case the pending entry is kept.
        if (x.closed || generationCheck != x.generation) return;
        x.parent.pending.remove(line);
    }

    @Override
    public Object execute() {
        Uploader owner = (Uploader) this.owner;
        TransportContext event = (TransportContext) this.key;
        int attempts = this.attempt;
        // The context is rescheduled with the next attempt number.
        owner.scheduler.schedule(event, attempts + 1, false);
        return null;
    }
}
