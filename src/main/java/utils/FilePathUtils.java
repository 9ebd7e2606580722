/*
 * Resolves a player's URI to a playable string. It tries the scheme first, then the content
 * provider, and falls back to the URI text.
 */
package utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Turns the URI a player was opened with into what the video view can play: a file path where one
 * is known, otherwise the URI itself.
 */
public final class FilePathUtils {
    private FilePathUtils() {
    }

    /**
     * Null for a null URI. A URI without a scheme is taken as a path; a content URI gives the
     * file path the provider reports, or the URI text when it reports none.
     */
    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            return uri.getPath();
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            Cursor cursor = null;
            try {
                // Only the DATA column is asked for; a provider that returns no cursor or no row
                // falls through to the URI text.
                cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // A missing column or a null value counts as no path.
                    if (index >= 0 && cursor.getString(index) != null) {
                        return cursor.getString(index);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the early return with a path, so the cursor is
                // always closed.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // Reached for web schemes and for content URIs without a path.
        return uri.toString();
    }
}
