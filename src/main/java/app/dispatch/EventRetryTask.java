package app.dispatch;

import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.datatransport.runtime.time.WallTimeClock;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The first constructor sets kind 0 and is for execute. The second is for schedule. The unit field
 * holds a TransportContext for kind 0 and a TimeUnit otherwise.
 * Kind 0 is the datatransport uploader's failed-batch step and schedule its delegating executor's
 * delayed task; both libraries keep those classes to themselves, so these go through the event
 * store's public queries and a plain scheduled executor with a task completion source.
 */
public final class EventRetryTask implements SynchronizationGuard.CriticalSection {
    public final Object owner;
    public final Object items;
    public final Object unit;
    public final long delayMillis;

    public final int kind;

    public EventRetryTask(EventStore owner, Iterable iterable, TransportContext event, long delay ) {
        this.kind = 0;
        this.owner = owner;
        this.items = iterable;
        this.unit = event;
        this.delayMillis = delay;
    }

    public EventRetryTask(ScheduledExecutorService owner, Object obj, long delay, TimeUnit unit, int id ) {
        kind = id;

        this.owner = owner;
        this.items = obj;
        this.delayMillis = delay;
        this.unit = unit;
    }


    public ScheduledFuture schedule(TaskCompletionSource adapter) {
        // Only kind 1 treats items as a Runnable. Every other kind, kind 0 included, casts items
        // to Callable.
        switch (kind) {
            case 1:
                ScheduledExecutorService svc = (ScheduledExecutorService) owner;
                Runnable task = (Runnable) items;
                // The adapter hears the end of the run: a null result, or what the task threw.
                Runnable wrapped = () -> {
                    try {
                        task.run();
                        adapter.setResult(null);
                    } catch (Exception e) {
                        adapter.setException(e);
                    }
                };
                long delay = delayMillis;
                TimeUnit unit = (TimeUnit) this.unit;
                return svc.schedule(wrapped, delay, unit);
        }
        // any other kind wraps a Callable
        ScheduledExecutorService svc = (ScheduledExecutorService) owner;
        Callable task = (Callable) items;
        Callable wrapped = () -> {
            try {
                Object result = task.call();
                adapter.setResult(result);
                return result;
            } catch (Exception e) {
                adapter.setException(e);
                return null;
            }
        };
        long delay = delayMillis;
        TimeUnit unit = (TimeUnit) this.unit;
        return svc.schedule(wrapped, delay, unit);
    }


    @Override
    public Object execute() {
        EventStore eventStore = (EventStore) owner;
        Iterable events = (Iterable) items;

        // With no events, the attempt bookkeeping is skipped entirely, but the next call time below
        // is still written. The store raises num_attempts of these events, then counts every
        // stored event at 16 attempts or more as dropped (max retries) and deletes them, in one
        // transaction.
        if (events.iterator().hasNext()) {
            eventStore.recordFailure(events);
        }

        // The delay is relative to the current wall clock. With now 50000 and delayMillis 30000,
        // the next call is at 80000.
        long nextCallTime = new WallTimeClock().getTime() + delayMillis;
        TransportContext transportContext = (TransportContext) unit;

        eventStore.recordNextCallTime(transportContext, nextCallTime);
        return null;
    }
}
