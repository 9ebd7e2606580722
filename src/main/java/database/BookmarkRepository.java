/*
 * Exposes only the writable database handle, which implementers open on demand.
 */
package database;

import android.database.sqlite.SQLiteDatabase;

/**
 * The bookmark model as the app hands it around; BookmarkDao is the one that keeps it.
 */
public interface BookmarkRepository {
    SQLiteDatabase getDatabase();
}
