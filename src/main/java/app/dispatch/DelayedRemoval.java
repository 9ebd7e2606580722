package app.dispatch;

import app.web.MediaSniffer;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import io.reactivex.functions.Action;

/**
 * Each constructor serves one method. The (WorkScheduler, TransportContext, count) form is for
 * execute, and the (seq, MediaSniffer, url) form is for run. Calling the other method throws
 * ClassCastException.
 */
public final class DelayedRemoval implements SynchronizationGuard.CriticalSection, Action {
    public final int attempt;
    public final Object owner;
    public final Object key;

    public DelayedRemoval(WorkScheduler owner, TransportContext event, int failureCount) {
        this.owner = owner;
        this.key = event;
        this.attempt = failureCount;
    }

    public DelayedRemoval(int seq, MediaSniffer session, String line) {
        this.owner = session;
        this.attempt = seq;
        this.key = line;
    }

    @Override
    public void run() {
        MediaSniffer x = (MediaSniffer) this.owner;
        int generationCheck = this.attempt;
        String line = (String) this.key;

        // This is a stale callback if the sniffer was destroyed or its generation changed after
        // scheduling. In that case the pending entry is kept.
        if (x.destroyed || generationCheck != x.generation) return;
        x.tab.pendingUrls.remove(line);
    }

    @Override
    public Object execute() {
        WorkScheduler owner = (WorkScheduler) this.owner;
        TransportContext event = (TransportContext) this.key;
        int attempts = this.attempt;
        // The context is rescheduled with the next attempt number.
        owner.schedule(event, attempts + 1, false);
        return null;
    }
}
