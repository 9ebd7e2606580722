/*
 * Keeps bookmarks in a single SQLite table where a folder exists only as the folder text on its
 * bookmarks' rows. getDatabase lazily opens and reopens one shared writable handle that every
 * method goes through. Adding and deleting treat an address with or without a trailing slash as
 * the same page. Listing, editing, renaming and folder deletion match rows by exact folder title
 * or address.
 */
package database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.res2.XmlResources;
import data.Bookmark;
import data.BookmarkFolder;
import data.BookmarkNode;

/**
 * The bookmark database: one row per bookmark with its title, folder (empty for the root) and
 * position.
 */
public final class BookmarkDao extends SQLiteOpenHelper implements BookmarkRepository, app.bookmarkstore.BookmarkDatabase {
    /**
     * Cached handle, reused until it is closed.
     */
    public SQLiteDatabase database;

    public final Context context;

    public BookmarkDao(Context context) {
        // Uses the application context so the helper never holds an activity. At version 1, any
        // other version leads to onUpgrade.
        super(context.getApplicationContext(), "bookmarkManager", null, 1);
        this.context = context.getApplicationContext();
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // id is an integer primary key that SQLite assigns. There is no folder table: folder holds
        // a title, and root bookmarks hold ROOT's title.
        db.execSQL("CREATE TABLE bookmark (id INTEGER PRIMARY KEY, url TEXT, title TEXT, folder TEXT, position INTEGER)");
    }

    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every bookmark and recreates an empty table.
        db.execSQL("DROP TABLE IF EXISTS bookmark");
        onCreate(db);
    }

    /** The open writable database, opened again after a caller closed it. */
    @Override
    public final synchronized SQLiteDatabase getDatabase() {
        SQLiteDatabase db = database;
        // The method is synchronized, so two threads finding the handle closed don't both open it.
        if (db == null || !db.isOpen()) {
            db = getWritableDatabase();
            database = db;
        }
        return db;
    }

    /** The same address with a trailing slash added, or dropped when it has one. */
    public static String alternateUrl(String url) {
        // Example: "a.com/" gives "a.com" and "a.com" gives "a.com/". Only one trailing slash is
        // considered.
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url + "/";
    }

    public final ContentValues toContentValues(Bookmark bookmark) {
        ContentValues values = new ContentValues(4);
        // A null title is stored as empty text; url is stored as given.
        values.put("title", bookmark.title == null ? "" : bookmark.title);
        values.put("url", bookmark.url);
        values.put("folder", bookmark.folder.getTitle());
        values.put("position", bookmark.position);
        return values;
    }

    /** Adds the bookmark unless its address (with or without a trailing slash) is saved already. */
    public final boolean addBookmark(Bookmark bookmark) {
        // The limit is 1 because only existence matters; both forms of the address are checked.
        Cursor cursor = getDatabase().query("bookmark", new String[]{"id"}, "url=? OR url=?",
                new String[]{bookmark.url, alternateUrl(bookmark.url)}, null, null, null, "1");
        try {
            // The address is already saved in either form, so nothing is inserted and false is
            // returned.
            if (cursor.moveToFirst()) {
                return false;
            }
        } finally {
            cursor.close();
        }
        // insert returns -1 on failure, so the result is true only for a new row.
        return getDatabase().insert("bookmark", null, toContentValues(bookmark)) != -1;
    }

    public final boolean deleteBookmark(Bookmark bookmark) {
        // The exact address is deleted first, and the other form only if nothing matched. Every
        // row with the matching address is removed, not just one.
        int deleted = getDatabase().delete("bookmark", "url=?", new String[]{bookmark.url});
        if (deleted == 0) {
            deleted = getDatabase().delete("bookmark", "url=?", new String[]{alternateUrl(bookmark.url)});
        }
        return deleted > 0;
    }

    /** Deletes the folder with the bookmarks in it. */
    public final void deleteFolder(String title) {
        // Folders have no row of their own, so deleting their bookmarks removes the folder from
        // the listing.
        getDatabase().delete("bookmark", "folder=?", new String[]{title});
    }

    /**
     * What the bookmark list shows for a folder: for the root (null or empty), the folders and
     * then the bookmarks in no folder; for a folder, its bookmarks. Bookmarks in their position order.
     */
    public final List<BookmarkNode> getFolderContents(String folder) {
        List<BookmarkNode> nodes = new ArrayList<>();
        String title = folder == null ? "" : folder;
        if (title.isEmpty()) {
            // Distinct folder titles other than the root's, sorted by title, become folder nodes
            // ahead of the root's bookmarks.
            Cursor folders = getDatabase().query(true, "bookmark", new String[]{"folder"}, "folder<>?",
                    new String[]{""}, null, null, "folder", null);
            try {
                while (folders.moveToNext()) {
                    nodes.add(new BookmarkFolder(folders.getString(0)));
                }
            } finally {
                folders.close();
            }
        }
        // All returned bookmarks share one parent instance, which equals any other folder with the
        // same title.
        BookmarkFolder parent = title.isEmpty() ? BookmarkFolder.ROOT : new BookmarkFolder(title);
        Cursor cursor = getDatabase().query("bookmark", new String[]{"url", "title", "position"}, "folder=?",
                new String[]{title}, null, null, "position, id");
        try {
            while (cursor.moveToNext()) {
                nodes.add(new Bookmark(cursor.getString(0), cursor.getString(1), cursor.getInt(2), parent));
            }
        } finally {
            cursor.close();
        }
        return nodes;
    }

    /** Saves the edited title, address and folder over the bookmark saved at the old address. */
    public final boolean editBookmark(Bookmark old, Bookmark edited) {
        // Matches the old address exactly, with no trailing-slash alternative. Every matching row
        // gets all four edited values, including the edited position.
        return getDatabase().update("bookmark", toContentValues(edited), "url=?", new String[]{old.url}) > 0;
    }

    /** Moves every bookmark of the folder to the folder of the new title. */
    public final void renameFolder(String oldTitle, String newTitle) {
        ContentValues values = new ContentValues(1);
        values.put("folder", newTitle);
        // Renaming onto an existing title merges the two folders, because folders are only titles.
        getDatabase().update("bookmark", values, "folder=?", new String[]{oldTitle});
    }

    /** Adds the default bookmarks shipped in res/raw/default_bookmarks.xml; returns how many were new. */
    public final int importDefaultBookmarks() throws Exception {
        int added = 0;
        // try-with-resources closes the stream even when parsing throws. Parser and database
        // errors reach the caller.
        try (InputStream in = context.getResources().openRawResource(XmlResources.default_bookmarks)) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            // Walks every event; only bookmark start tags are used.
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG && "bookmark".equals(parser.getName())) {
                    String url = parser.getAttributeValue(null, "url");
                    String title = parser.getAttributeValue(null, "title");
                    // added doubles as the position, so the new bookmarks keep document order. A
                    // missing title takes the url, and a duplicate leaves added unchanged.
                    if (url != null && !url.trim().isEmpty()
                            && addBookmark(new Bookmark(url, title == null ? url : title, added, BookmarkFolder.ROOT))) {
                        added++;
                    }
                }
            }
        }
        return added;
    }
}
