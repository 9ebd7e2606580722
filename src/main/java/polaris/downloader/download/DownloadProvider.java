/*
 * Exposes the downloads table of the DownloadDbHelper database to content resolvers. Every
 * operation first turns the uri into a selection with where: a row uri is narrowed to its _id, and
 * a table uri keeps the caller's selection. Writes then notify observers of the changed uri, and
 * query registers its cursor for those notices. A delete runs in one transaction that first
 * removes the matching rows' request_headers and then the rows themselves.
 */
package polaris.downloader.download;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.text.TextUtils;

import db.DownloadDbHelper;

/**
 * The downloads table as a content provider (DownloadContract.CONTENT_URI): content://<authority>/downloads
 * for the whole table (a selection may narrow it) and .../downloads/<id> for one row. Deleting a
 * download also deletes its request headers.
 */
public final class DownloadProvider extends ContentProvider {
    public static final String AUTHORITY = "polaris.view.videodownloader.android.provider.DownloadProvider";
    public static final int DOWNLOADS = 1;
    public static final int DOWNLOAD_ID = 2;
    /**
     * Maps the two uri shapes to DOWNLOADS and DOWNLOAD_ID. Anything else matches NO_MATCH, which
     * where and insert reject with IllegalArgumentException.
     */
    public static final UriMatcher MATCHER = new UriMatcher(UriMatcher.NO_MATCH);

    static {
        MATCHER.addURI(AUTHORITY, "downloads", DOWNLOADS);
        MATCHER.addURI(AUTHORITY, "downloads/#", DOWNLOAD_ID);
    }

    public DownloadDbHelper helper;

    @Override
    public boolean onCreate() {
        // onCreate only builds the helper; SQLiteOpenHelper opens the database on the first
        // getReadableDatabase or getWritableDatabase call.
        helper = new DownloadDbHelper(getContext());
        return true;
    }

    /** The selection for the uri: the given one, and for a row uri also its id. */
    public static String where(Uri uri, String selection) {
        int match = MATCHER.match(uri);
        if (match == DOWNLOADS) {
            return selection;
        }
        if (match != DOWNLOAD_ID) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        // For example, a row uri ending in downloads/7 with selection status=200 gives _id=7 AND
        // (status=200). The parentheses keep an OR in the caller's selection from escaping the id
        // test.
        String byId = "_id=" + ContentUris.parseId(uri);
        return TextUtils.isEmpty(selection) ? byId : byId + " AND (" + selection + ")";
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Cursor cursor = helper.getReadableDatabase().query("downloads", projection, where(uri, selection),
                selectionArgs, null, null, sortOrder);
        // Registering the query's uri lets observers of this cursor hear the change notices that
        // insert, update and delete send.
        cursor.setNotificationUri(getContext().getContentResolver(), uri);
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        return MATCHER.match(uri) == DOWNLOAD_ID ? "vnd.android.cursor.item/download" : "vnd.android.cursor.dir/download";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (MATCHER.match(uri) != DOWNLOADS) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
        long id = helper.getWritableDatabase().insert("downloads", null, values);
        // SQLiteDatabase.insert returns -1 on failure instead of throwing, so a failed insert
        // yields null and sends no notice.
        if (id == -1L) {
            return null;
        }
        // The new row's uri is built from DownloadContract.CONTENT_URI rather than from the
        // incoming uri, and only that row uri is notified.
        Uri row = ContentUris.withAppendedId(DownloadContract.CONTENT_URI, id);
        getContext().getContentResolver().notifyChange(row, null);
        return row;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        String where = where(uri, selection);
        int count;
        db.beginTransaction();
        try {
            // The ids are read inside the transaction with the same selection as the final delete,
            // so the headers removed are exactly those of the rows deleted.
            Cursor ids = db.query("downloads", new String[]{"_id"}, where, selectionArgs, null, null, null);
            try {
                while (ids.moveToNext()) {
                    db.delete("request_headers", "download_id=?", new String[]{String.valueOf(ids.getLong(0))});
                }
            } finally {
                ids.close();
            }
            count = db.delete("downloads", where, selectionArgs);
            // Without setTransactionSuccessful, endTransaction rolls back, so an exception in
            // either delete leaves both tables as they were.
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
        // Observers are told only when rows actually went away; a selection that matches nothing
        // sends no notice.
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        int count = helper.getWritableDatabase().update("downloads", values, where(uri, selection), selectionArgs);
        if (count > 0) {
            getContext().getContentResolver().notifyChange(uri, null);
        }
        return count;
    }
}
