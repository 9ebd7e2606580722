/*
 * Builds the history page lazily. buildPage returns a Single that, on subscription, reads up to
 * the 100 newest history rows through the history model. ResultHandler 6 then fills them into a
 * parsed copy of LIST_TEMPLATE, and the HTML is written to history.html in the files directory
 * before the file URL is emitted. Each subscription rebuilds the page and overwrites the file.
 */
package historypage;

import android.app.Application;
import android.database.Cursor;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import app.browser.tasks.ResultHandler;
import history.BookmarkDataSource;
import history.BookmarkPresenter;
import io.reactivex.Single;
import polaris.downloader.R;

/**
 * The generated history page: the newest visits as a list, written to history.html under the app's
 * files directory (ResultHandler 6 fills the list into the template).
 */
public final class HistoryPageFactory {
    public static final String FILENAME = "history.html";
    /** The list page the generated pages share: #repeated is the row template, #content the list. */
    public static final String LIST_TEMPLATE = "<!DOCTYPE html><html><head>"
            + "<meta content=\"text/html; charset=utf-8\" http-equiv=\"Content-Type\" />"
            + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0\">"
            + "<title></title></head><body><div id=\"content\">"
            + "<div id=\"repeated\"><a href=\"\"><img src=\"\" /><p id=\"title\"></p><p id=\"url\"></p></a></div>"
            + "</div></body></html>";

    public final Application application;
    public final BookmarkPresenter historyModel;
    public final String title;

    public HistoryPageFactory(Application application, BookmarkPresenter historyModel) {
        this.application = application;
        this.historyModel = historyModel;
        // The title is read once at construction, so a later locale change doesn't reach it.
        this.title = application.getString(R.string.action_history);
    }

    /** Builds and writes the page; the result is its file:// URL. */
    public final Single buildPage() {
        // fromCallable defers the work to subscription, so the database read and file write run on
        // whatever thread the Single is subscribed on.
        return Single.fromCallable(() -> {
            ArrayList items = new ArrayList();
            // Newest first, capped by the limit argument: with 250 visits only the latest 100 are
            // listed.
            Cursor cursor = this.historyModel.getDatabase().query("history", null, null, null, null, null, "time DESC", "100");
            try {
                while (cursor.moveToNext()) {
                    items.add(BookmarkDataSource.fromCursor(cursor));
                }
            } finally {
                // Closed even when a row fails to read.
                cursor.close();
            }
            // Each build parses a fresh template, so rows never pile up across builds.
            Document document = Jsoup.parse(LIST_TEMPLATE);
            new ResultHandler(6, this, items).invoke(document);
            File file = new File(this.application.getFilesDir(), FILENAME);
            // try-with-resources closes the stream on every path; FileOutputStream truncates the
            // old page before the new bytes go in.
            try (FileOutputStream stream = new FileOutputStream(file)) {
                // Written as UTF-8 to match the charset the template's meta tag declares.
                stream.write(document.outerHtml().getBytes(StandardCharsets.UTF_8));
            }
            return "file://" + file;
        });
    }
}
