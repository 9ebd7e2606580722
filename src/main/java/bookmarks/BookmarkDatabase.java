/*
 * SQLite helper for a bookmark table whose name is supplied at runtime through tableName.
 * toContentValues and fromCursor translate a Bookmark to and from column values, storing its image
 * as PNG bytes in a BLOB column, and updateBitmap rewrites that column for rows with a given url.
 * onCreate builds the table when the database is first opened, so tableName has to be set before
 * any getWritableDatabase call.
 */
package bookmarks;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

import speeddial.Bookmark;

import app.crypto.RegexBuilder;

public final class BookmarkDatabase extends SQLiteOpenHelper
{
    /**
     * Concatenated straight into the CREATE TABLE text and passed as the table for updates, so it
     * must be set before the database is opened.
     */
    public String tableName;
    
    /**
     * Writes only the eight scalar fields and, when present, the bitmap; _id, title_color,
     * priority and the edit flags are never set here, so an insert takes their column defaults and
     * an update leaves them as they are.
     */
    public static ContentValues toContentValues(final Bookmark bookmark) {
        final ContentValues contentValues = new ContentValues();
        contentValues.put("title", bookmark.title);
        contentValues.put("url", bookmark.url);
        contentValues.put("icon_url", bookmark.iconUrl);
        contentValues.put("type", bookmark.type);
        contentValues.put("is_preset", bookmark.isPreset);
        contentValues.put("serial_number", bookmark.serialNumber);
        contentValues.put("is_delete_flag", bookmark.isDeleteFlag);
        contentValues.put("visit_count", bookmark.visitCount);
        // A null bitmap leaves the column out rather than writing NULL, so an update with these
        // values keeps any image already stored.
        if (bookmark.bitmap != null) {
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value 100 has no effect on the bytes written.
            bookmark.bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            contentValues.put("bitmap", byteArrayOutputStream.toByteArray());
        }
        return contentValues;
    }
    
    /**
     * Reads each column by name, throwing IllegalArgumentException if the cursor lacks one of
     * them; for both flags the integer 1 means true and any other value false.
     */
    public static Bookmark fromCursor(final Cursor cursor) {
        final Bookmark bookmark = new Bookmark();
        bookmark.title = cursor.getString(cursor.getColumnIndexOrThrow("title"));
        bookmark.url = cursor.getString(cursor.getColumnIndexOrThrow("url"));
        bookmark.iconUrl = cursor.getString(cursor.getColumnIndexOrThrow("icon_url"));
        bookmark.type = cursor.getString(cursor.getColumnIndexOrThrow("type"));
        bookmark.isPreset = (cursor.getInt(cursor.getColumnIndexOrThrow("is_preset")) == 1);
        bookmark.serialNumber = cursor.getString(cursor.getColumnIndexOrThrow("serial_number"));
        bookmark.visitCount = (long)cursor.getInt(cursor.getColumnIndexOrThrow("visit_count"));
        bookmark.isDeleteFlag = (cursor.getInt(cursor.getColumnIndexOrThrow("is_delete_flag")) == 1);
        final byte[] blob = cursor.getBlob(cursor.getColumnIndexOrThrow("bitmap"));
        Bitmap decodeByteArray;
        // A null BLOB, bytes BitmapFactory cannot decode, or an OutOfMemoryError while decoding
        // all leave the bitmap null instead of failing the whole row.
        if (blob != null) {
            try {
                decodeByteArray = BitmapFactory.decodeByteArray(blob, 0, blob.length);
            }
            catch (OutOfMemoryError outOfMemoryError) {
                decodeByteArray = null;
            }
        }
        else {
            decodeByteArray = null;
        }
        bookmark.bitmap = decodeByteArray;
        return bookmark;
    }
    
    /**
     * Passes the string between two single-quote literals to RegexBuilder.concat.
     */
    public static String quote(final String string) {
        return RegexBuilder.concat("'", string, "'");
    }
    
    /**
     * Replaces the image of every row whose url equals s exactly and returns the number of rows
     * changed, 0 when none match. Any exception, including one from a null bitmap, is printed and
     * reported as -1.
     */
    public final long updateBitmap(final Bitmap bitmap, final String s) {
        int update;
        try {
            final SQLiteDatabase writableDatabase = this.getWritableDatabase();
            final ContentValues contentValues = new ContentValues();
            final ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, byteArrayOutputStream);
            contentValues.put("bitmap", byteArrayOutputStream.toByteArray());
            update = writableDatabase.update(this.tableName, contentValues, "url=?", new String[] { s });
        }
        catch (Exception ex) {
            ex.printStackTrace();
            return -1L;
        }
        return update;
    }
    
    public BookmarkDatabase(final Context context, final String s, final SQLiteDatabase.CursorFactory cursorFactory, final int n) {
        super(context, s, cursorFactory, n);
    }
    
    /**
     * Because of if not exists, running this on a database that already has the table changes
     * nothing.
     */
    public final void onCreate(final SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL("CREATE TABLE if not exists " + this.tableName + " ( _id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, serial_number TEXT, title TEXT, title_color INTEGER, icon_url TEXT, type TEXT, priority INTEGER default 0, is_deleteable INTEGER default 1, is_editable INTEGER default 0, is_edited INTEGER default 0, is_preset INTEGER default 0, is_delete_flag INTEGER default 0, visit_count INTEGER default 0, bitmap BLOB DEFAULT NULL );");
    }
    
    /**
     * A downgrade only re-runs onCreate, so an existing table keeps its schema and its rows.
     */
    public final void onDowngrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
        this.onCreate(sqLiteDatabase);
    }
    
    /**
     * An upgrade makes no schema change; the table keeps the layout it was created with.
     */
    public final void onUpgrade(final SQLiteDatabase sqLiteDatabase, final int n, final int n2) {
    }
}
