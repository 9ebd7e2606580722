/*
 * Gives the event store's steps their database, clock, limits and package name. c wraps a step in
 * one transaction and commits only if the step returns without throwing; e uses c to add to a drop
 * counter. b looks up a transport context's row id using whatever database, and so whatever
 * transaction, its caller passes in.
 */
package b5;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Base64;

import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.util.PriorityMapping;

import java.util.ArrayList;
import java.util.function.Supplier;

/**
 * The datatransport event store as its steps (RaceContinuation kinds 3, 4 and the client
 * metrics read) see it: the database of its open helper, its wall clock b, its limits d and the
 * package name e.
 */
public final class i {
    /** Events read back without a stored encoding are protobuf. */
    public static final r4.b_2 f = new r4.b_2("proto");

    /**
     * Wraps the Clock so that steps read the current time through b.g().
     */
    public final Wall b;
    public final a_2 d;
    public final Supplier<String> e;
    private final SQLiteOpenHelper helper;

    public i(Clock wallClock, a_2 config, SQLiteOpenHelper helper, Supplier<String> packageName) {
        this.b = new Wall(wallClock);
        this.d = config;
        this.helper = helper;
        this.e = packageName;
    }

    /** The store's wall clock; g() is the time now in milliseconds. */
    public static final class Wall {
        private final Clock clock;

        Wall(Clock clock) {
            this.clock = clock;
        }

        public long g() {
            return clock.getTime();
        }
    }

    /**
     * Returns the helper's writable database, which SQLiteOpenHelper opens on first use and reuses
     * afterwards. c calls it for every step.
     */
    public SQLiteDatabase a() {
        return helper.getWritableDatabase();
    }

    /** The row id of the transport_contexts row for this context, or null if there is none. */
    public static Long b(SQLiteDatabase database, u4.i transportContext) {
        // A context matches on backend name, on priority as its integer mapping, and on extras.
        // The null case needs "is null", because "= ?" never matches NULL in SQL.
        StringBuilder selection = new StringBuilder("backend_name = ? and priority = ?");
        ArrayList<String> args = new ArrayList<>();
        args.add(transportContext.a);
        args.add(String.valueOf(PriorityMapping.toInt(transportContext.c)));
        if (transportContext.b != null) {
            selection.append(" and extras = ?");
            // Extras are compared as Base64 with flag 0 (DEFAULT), so they match only if they were
            // stored encoded the same way.
            args.add(Base64.encodeToString(transportContext.b, 0));
        } else {
            selection.append(" and extras is null");
        }
        Cursor cursor = database.query("transport_contexts", new String[]{"_id"}, selection.toString(), args.toArray(new String[0]), null, null, null);
        try {
            // Only the first matching row is used, and the cursor is closed even if reading it
            // throws.
            return cursor.moveToNext() ? Long.valueOf(cursor.getLong(0)) : null;
        } finally {
            cursor.close();
        }
    }

    /** Runs step on the database in one transaction and gives back its result. */
    public Object c(g_2 step) {
        SQLiteDatabase database = a();
        // If step throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
        // everything back; the exception then reaches the caller.
        database.beginTransaction();
        try {
            Object result = step.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Adds count to the dropped events of logSource for reason. */
    public void e(long count, LogEventDropped.Reason reason, String logSource) {
        // Runs inside c's transaction, so the existence check and the update or insert are
        // committed together.
        c(input -> {
            SQLiteDatabase database = (SQLiteDatabase) input;
            String[] args = {logSource, Integer.toString(reason.getNumber())};
            Cursor cursor = database.rawQuery("SELECT 1 FROM log_event_dropped WHERE log_source = ? AND reason = ?", args);
            boolean known;
            try {
                // Only whether a row exists matters here, so the query selects the constant 1.
                known = cursor.getCount() > 0;
            } finally {
                cursor.close();
            }
            if (known) {
                // An existing row is added to: a stored 5 with count 3 becomes 8.
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = events_dropped_count + ? WHERE log_source = ? AND reason = ?", new Object[]{count, logSource, reason.getNumber()});
            } else {
                android.content.ContentValues values = new android.content.ContentValues();
                values.put("log_source", logSource);
                values.put("reason", Integer.valueOf(reason.getNumber()));
                values.put("events_dropped_count", Long.valueOf(count));
                // The first drop for this source and reason creates a new row that starts at
                // count.
                database.insert("log_event_dropped", null, values);
            }
            // The step has no result, so c returns null to e, which ignores it.
            return null;
        });
    }
}
