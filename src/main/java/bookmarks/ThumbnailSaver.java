/*
 * Writes a page thumbnail against its URL, on whatever thread runs this task, through the owning
 * HistoryDatabase's database helper. Kind 0 also reloads every record and passes them to
 * notifyChanged when the write matched a row. Any other kind writes without notifying.
 */
package bookmarks;

import android.graphics.Bitmap;

import history.HistoryDatabase;

public final class ThumbnailSaver implements Runnable {
    public final Bitmap bitmap;
    public final int kind;
    public final HistoryDatabase owner;
    public final String url;

    public ThumbnailSaver(HistoryDatabase historyDatabase, String str, Bitmap bitmap, int i) {
        this.kind = i;
        this.owner = historyDatabase;
        this.url = str;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        String pageUrl = this.url;
        switch (this.kind) {
            case 0: {
                HistoryDatabase historyDatabase = this.owner;
                // Listeners hear only when at least one stored row matched the URL. A URL with no
                // row causes no reload.
                if (historyDatabase.database.updateBitmap(this.bitmap, pageUrl) > 0) {
                    // The fresh list is queried from getInstance(), not from owner, and is then
                    // passed to notifyChanged together with owner.
                    HistoryDatabase.notifyChanged(
                    		historyDatabase,
                            HistoryDatabase.getInstance().queryAll(false)
                            );
                    return;
                }
                return;
            }
            default: {
                HistoryDatabase historyDatabase = this.owner;
                BookmarkDatabase helper = historyDatabase.database;
                helper.updateBitmap(this.bitmap, pageUrl);
                return;
            }
        }
    }
}
