package repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import app.res2.XmlResources;

/** The bookmarks and history database. */
public final class HistoryRepository extends SQLiteOpenHelper {
    public final Context context;

    public HistoryRepository(Context context) {
        super(context.getApplicationContext(), "bookmarks_history.db", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE bookmarks (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, "
                + "title TEXT NOT NULL DEFAULT '', folder TEXT NOT NULL DEFAULT '', position INTEGER NOT NULL DEFAULT 0)");
        db.execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT NOT NULL UNIQUE, "
                + "title TEXT NOT NULL DEFAULT '', time INTEGER NOT NULL DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** Adds the bookmark unless its URL is already there; true when it was added. */
    public boolean addBookmarkIfAbsent(String title, String url) {
        SQLiteDatabase db = getWritableDatabase();
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM bookmarks", null)) {
            cursor.moveToFirst();
            ContentValues values = new ContentValues();
            values.put("url", url);
            values.put("title", title);
            values.put("position", cursor.getInt(0));
            return db.insertWithOnConflict("bookmarks", null, values, SQLiteDatabase.CONFLICT_IGNORE) != -1;
        }
    }

    /** Adds the default bookmarks shipped in res/raw/default_bookmarks.xml; returns how many were new. */
    public int importDefaultBookmarks() throws Exception {
        int added = 0;
        try (InputStream in = context.getResources().openRawResource(XmlResources.default_bookmarks)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "bookmark".equals(parser.getName())) {
                    String url = parser.getAttributeValue(null, "url");
                    String title = parser.getAttributeValue(null, "title");
                    if (url != null && !url.trim().isEmpty() && addBookmarkIfAbsent(title == null ? url : title, url)) {
                        added++;
                    }
                }
            }
        }
        return added;
    }
}
