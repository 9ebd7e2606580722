package history;

import android.database.sqlite.SQLiteDatabase;

/**
 * The history model as the app hands it around; BookmarkDataSource is the one that keeps it.
 */
public interface BookmarkPresenter {
    SQLiteDatabase getDatabase();
}
