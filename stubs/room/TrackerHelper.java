/*
 * Stand-in for Room's database holder (Room is not served), as the invalidation tracker
 * (MultiTaskRunnable kind 6) uses it: the database, its read/write lock and the log query.
 */
package room;

import android.database.Cursor;

import java.util.concurrent.locks.ReentrantReadWriteLock;

import sqlite.DatabaseConnection;

public class TrackerHelper {
    public interface Database {
        DatabaseConnection getConnection();
    }

    public final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    public Database database;
    public boolean multiInstance;

    /** Runs the query (a SQL string or an object whose toString is one) on the connection. */
    public Cursor query(Object query) {
        return this.database.getConnection().db.rawQuery(String.valueOf(query), null);
    }
}
