package app.dispatch;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import store.EventStore;
import sync.GuardedWork;
import transport.TransportContext;

/**
 * Mode 0 returns a Boolean saying whether any event exists for the context. Any other mode runs
 * DeleteTask mode 5 in a transaction and returns its Iterable.
 */
public final class ContextQuery implements GuardedWork {

    public final int mode;

    public final Uploader store;

    public final TransportContext event;

    public ContextQuery(Uploader store, TransportContext event, int mode ) {
        this.mode = mode;
        this.store = store;
        this.event = event;
    }

    @Override
    public final Object execute() {
        switch (this.mode) {
            case 0: {
                TransportContext event = this.event;
                EventStore eventStore = (EventStore) store.eventStore;
                SQLiteDatabase db = eventStore.getDb();
                db.beginTransaction();
                try {
                    Long contextId = EventStore.getContextId(db, event);
                    Boolean hasEvents;
                    // A context with no stored id cannot own events, so the answer is false
                    // without querying.
                    if (contextId == null) {
                        hasEvents = false;
                    } else {
                        // LIMIT 1 is enough because only existence matters, not the count.
                        Cursor cursor = eventStore.getDb().rawQuery("SELECT 1 FROM events WHERE context_id = ? LIMIT 1", new String[]{contextId.toString()});
                        try {
                            hasEvents = cursor.moveToNext();
                        } finally {
                            cursor.close();
                        }
                    }

                    db.setTransactionSuccessful();
                    return hasEvents;
                } finally {
                    db.endTransaction();
                }
            }
            default: {
                 EventStore eventStore = (EventStore) store.eventStore;
                 eventStore.getClass();
                 return (Iterable) eventStore.inTransaction(new DeleteTask(5, eventStore, this.event));
            }
        }
    }
}
