/*
 * Builds a static HTML page of finished downloads. The Single returned by buildPage queries the
 * download database and maps each row to a DownloadEntry. ResultHandler 5 then writes the entries
 * into HistoryPageFactory's shared list template, and the result is saved in the app's files
 * directory. The work runs on whichever scheduler the caller subscribes on. Each build overwrites
 * the same downloads.html.
 */
package downloadpage;

import android.app.Application;
import android.database.Cursor;
import android.text.format.Formatter;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.browser.tasks.ResultHandler;
import app.shared.data.DownloadDatabase;
import downloads.DownloadEntry;
import historypage.HistoryPageFactory;
import io.reactivex.Single;

/**
 * The generated downloads page (ResultHandler 5 fills the finished downloads into the list template).
 */
public final class DownloadPageFactory {
    public static final String FILENAME = "downloads.html";

    public final Application application;

    public DownloadPageFactory(Application application) {
        this.application = application;
    }

    /**
     * Builds and writes the page from the finished downloads (status 200), newest first: each row is
     * the file's name, its size (blank when unknown) and its address. The result is its file:// URL.
     */
    public final Single buildPage() {
        return Single.fromCallable(() -> {
            ArrayList items = new ArrayList();
            // status is compared with the text "200", and rows come newest first by _id.
            Cursor cursor = DownloadDatabase.getInstance().getWritableDb().query("downloads", new String[]{"uri", "file", "total_bytes"},
                    "status=?", new String[]{"200"}, null, null, "_id DESC");
            try {
                while (cursor.moveToNext()) {
                    // A size of 0 or less counts as unknown and leaves the size text empty; a
                    // positive size becomes a short formatted size string.
                    long size = cursor.getLong(2);
                    items.add(new DownloadEntry(cursor.getString(0), new File(cursor.getString(1)).getName(),
                            size > 0 ? Formatter.formatShortFileSize(this.application, size) : ""));
                }
            } finally {
                // The cursor is closed even if reading a row throws.
                cursor.close();
            }
            Document document = Jsoup.parse(HistoryPageFactory.LIST_TEMPLATE);
            new ResultHandler(5, this, items).invoke(document);
            File file = new File(this.application.getFilesDir(), FILENAME);
            // The page is written as UTF-8. A write failure closes the stream and fails the
            // Single.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                stream.write(document.outerHtml().getBytes(StandardCharsets.UTF_8));
            }
            return "file://" + file;
        });
    }
}
