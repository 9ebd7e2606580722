package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.location.tasks.MultiTaskAdapter;
import concurrent.CallableWrapper;
import metrics.DropReason;
import scheduling.DelegatingScheduler;
import scheduling.RunnableWrapper;
import scheduling.ScheduledTask;
import store.EventStore;
import store.NextCallUpdate;
import sync.GuardedWork;
import transport.TransportContext;

import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * The first constructor sets kind 0 and is for execute. The second is for schedule. The unit field
 * holds a TransportContext for kind 0 and a TimeUnit otherwise.
 */
public final class EventRetryTask implements GuardedWork, ScheduledTask {
    public final Object owner;
    public final Object items;
    public final Object unit;
    public final long delayMillis;

    public final int kind;

    public EventRetryTask(Uploader owner, Iterable iterable, TransportContext event, long delay ) {
        this.kind = 0;
        this.owner = owner;
        this.items = iterable;
        this.unit = event;
        this.delayMillis = delay;
    }

    public EventRetryTask(DelegatingScheduler owner, Object obj, long delay, TimeUnit unit, int id ) {
        kind = id;

        this.owner = owner;
        this.items = obj;
        this.delayMillis = delay;
        this.unit = unit;
    }


    @Override
    public ScheduledFuture schedule(MultiTaskAdapter adapter) {
        // Only kind 1 treats items as a Runnable. Every other kind, kind 0 included, casts items
        // to Callable.
        switch (kind) {
            case 1:
                DelegatingScheduler svc = (DelegatingScheduler) owner;
                RunnableWrapper wrapped = new RunnableWrapper(svc, (Runnable) items, adapter, 1);
                long delay = delayMillis;
                TimeUnit unit = (TimeUnit) this.unit;
                return svc.executor.schedule(wrapped, delay, unit);
        }
        // any other kind wraps a Callable
        DelegatingScheduler svc = (DelegatingScheduler) owner;
        CallableWrapper wrapped = new CallableWrapper(svc, (Callable) items, adapter, 1);
        long delay = delayMillis;
        TimeUnit unit = (TimeUnit) this.unit;
        return svc.executor.schedule(wrapped, delay, unit);
    }


    @Override
    public Object execute() {
        Uploader https = (Uploader) owner;

        EventStore eventStore = (EventStore) https.eventStore;
        eventStore.getClass();
        Iterable ids = (Iterable) items;

        // With no ids, the attempt bookkeeping is skipped entirely, but the next call time below
        // is still written.
        if (ids.iterator().hasNext()) {
            String queryToIncrementFailureCount = "UPDATE events SET num_attempts = num_attempts + 1 WHERE _id in " + EventStore.joinIds(ids);
            SQLiteDatabase db = eventStore.getDb();
            db.beginTransaction();

            try {
                db.compileStatement(queryToIncrementFailureCount).execute();
                // This covers every stored event at 16 attempts or more, not only the ids just
                // incremented. Counting happens before the delete in the same transaction, so the
                // dropped totals match the removed rows.
                Cursor maxRetriesReachedCursor = db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE num_attempts >= 16 GROUP BY transport_name", (String[]) null);

                try {
                    while (maxRetriesReachedCursor.moveToNext()) {
                        int count = maxRetriesReachedCursor.getInt(0);
                        String transport = maxRetriesReachedCursor.getString(1);
                        eventStore.recordDropped(count, DropReason.MAX_RETRIES_REACHED, transport);
                    }
                } finally {
                    maxRetriesReachedCursor.close();
                }

                db.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
                db.setTransactionSuccessful();
            } finally {
                db.endTransaction();
            }
        }

        // The delay is relative to the current clock. With now 50000 and delayMillis 30000, the
        // next call is at 80000.
        long nextCallTime = https.clock.getTime() + delayMillis;
        TransportContext transportContext = (TransportContext) unit;

        eventStore.inTransaction(new NextCallUpdate(nextCallTime, transportContext));
        return null;
    }
}
