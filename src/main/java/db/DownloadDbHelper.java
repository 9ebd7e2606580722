package db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Schema of the downloads database: one downloads row per task and its extra request headers in
 * request_headers. Column names are those the download code reads and writes; several hold other
 * things than their names say (see DownloadDatabase.readDownloadInfo). The provider and the app's
 * DownloadDatabase each hold a helper on the file, so either may find the tables made by the other.
 */
public final class DownloadDbHelper extends SQLiteOpenHelper {
    /**
     * Every helper built with this name opens the same file, so all holders see the same rows.
     */
    public static final String DB_NAME = "downloads.db";
    /**
     * Raising this runs onUpgrade, which discards every stored download.
     */
    public static final int DB_VERSION = 1;

    public DownloadDbHelper(Context context) {
        super(context, DB_NAME, null, DB_VERSION);
    }

    /**
     * One open at a time, over every helper of the file: the start's background open, the engine's and
     * the provider's may come from different threads, and two first opens would both create the schema.
     */
    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Locks on the class rather than the instance, because each holder has its own helper
        // object.
        synchronized (DownloadDbHelper.class) {
            return super.getWritableDatabase();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS lets onCreate run over tables already made on the file without failing.
        // Inserts that omit a column get its default, for example status 190, total_bytes -1 and
        // current_bytes 0, while NOT NULL columns refuse an explicit null.
        db.execSQL("CREATE TABLE IF NOT EXISTS downloads("
                + "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "uri TEXT,"
                + "website TEXT,"
                + "file TEXT,"
                + "download_file TEXT,"
                + "media_uri TEXT,"
                + "mimetype TEXT,"
                + "visibility INTEGER NOT NULL DEFAULT 0,"
                + "is_visible_in_downloads_ui INTEGER NOT NULL DEFAULT 1,"
                + "status INTEGER NOT NULL DEFAULT 190,"
                + "numfailed INTEGER NOT NULL DEFAULT 0,"
                + "method INTEGER NOT NULL DEFAULT 0,"
                + "lastmod BIGINT NOT NULL DEFAULT 0,"
                + "notificationextras TEXT,"
                + "cookiedata TEXT,"
                + "useragent TEXT,"
                + "referer TEXT,"
                + "total_bytes INTEGER NOT NULL DEFAULT -1,"
                + "current_bytes INTEGER NOT NULL DEFAULT 0,"
                + "boost_bytes INTEGER NOT NULL DEFAULT 0,"
                + "etag TEXT,"
                + "scanned INTEGER NOT NULL DEFAULT 0,"
                + "deleted INTEGER NOT NULL DEFAULT 0,"
                + "allowed_network_types INTEGER NOT NULL DEFAULT 0,"
                + "allow_roaming INTEGER NOT NULL DEFAULT 1,"
                + "allow_metered INTEGER NOT NULL DEFAULT 1,"
                + "bypass_recommended_size_limit INTEGER NOT NULL DEFAULT 0,"
                + "control INTEGER NOT NULL DEFAULT 0,"
                + "continuing_state INTEGER NOT NULL DEFAULT 0,"
                + "download_time INTEGER NOT NULL DEFAULT 0,"
                + "errorMsg TEXT)");
        // Headers point to their download only through download_id. There is no foreign key, so
        // deleting a download row leaves its header rows unless they are removed separately.
        db.execSQL("CREATE TABLE IF NOT EXISTS request_headers("
                + "id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "download_id INTEGER NOT NULL,"
                + "header TEXT NOT NULL,"
                + "value TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drops both tables, headers first, then rebuilds them empty, so every stored download and
        // header is lost.
        db.execSQL("DROP TABLE IF EXISTS request_headers");
        db.execSQL("DROP TABLE IF EXISTS downloads");
        onCreate(db);
    }
}
