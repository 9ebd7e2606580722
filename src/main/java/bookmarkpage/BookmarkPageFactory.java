package bookmarkpage;

import android.app.Application;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.List;

import app.browser.tasks.ResultHandler;
import data.BookmarkNode;
import database.BookmarkDao;
import historypage.HistoryPageFactory;
import io.reactivex.Single;
import kotlin.Pair;

import data.BookmarkFolder;
import favicon.FaviconModel;
import io.reactivex.Scheduler;
import polaris.downloader.R;

/**
 * The generated bookmark pages: one page per folder (ResultHandler 3 turns the folder's bookmarks and
 * folders into rows, ResultHandler 4 fills them into the list template). A folder row links to that
 * folder's page; bookmark rows show the cached favicon or the default icon.
 */
public final class BookmarkPageFactory {
    /**
     * Name of the root page; folder pages prefix it with the folder title.
     */
    public static final String FILENAME = "bookmarks.html";

    public final Application application;
    public final FaviconModel faviconModel;
    public final Scheduler diskScheduler;
    public final String title;
    public final File folderIcon;
    public final File defaultIcon;

    public BookmarkPageFactory(Application application, FaviconModel faviconModel, Scheduler diskScheduler) {
        this.application = application;
        this.faviconModel = faviconModel;
        this.diskScheduler = diskScheduler;
        this.title = application.getString(R.string.action_bookmarks);
        // Fixed paths in the cache directory; these files are not written here.
        this.folderIcon = new File(application.getCacheDir(), "folder.png");
        this.defaultIcon = new File(application.getCacheDir(), "default.png");
    }

    /** The page file of a folder; the root folder (empty title) has the plain bookmarks page. */
    public final File getFolderPage(BookmarkFolder folder) {
        String folderTitle = folder.getTitle();
        // Example: folder "Work" gives Work-bookmarks.html, while the root, whose title is empty,
        // gives bookmarks.html.
        String name = folderTitle == null || folderTitle.isEmpty() ? FILENAME : folderTitle + "-" + FILENAME;
        return new File(this.application.getFilesDir(), name);
    }

    /** Builds and writes the root page and each folder's page; the result is the root page's file:// URL. */
    public final Single buildPage(BookmarkDao bookmarks) {
        // Nothing is written until subscription. An IOException from any page fails the Single,
        // and pages already written stay on disk.
        return Single.fromCallable(() -> {
            writePage(bookmarks, BookmarkFolder.ROOT);
            // Only the folders listed directly under the root, with null as the root key, get
            // their own page here.
            for (BookmarkNode node : bookmarks.getFolderContents(null)) {
                if (node instanceof BookmarkFolder) {
                    writePage(bookmarks, (BookmarkFolder) node);
                }
            }
            return "file://" + getFolderPage(BookmarkFolder.ROOT);
        });
    }

    private void writePage(BookmarkDao bookmarks, BookmarkFolder folder) throws IOException {
        // Only the Pair's second element, the rows, is read here.
        Pair rows = (Pair) new ResultHandler(3, folder, this).invoke(bookmarks.getFolderContents(folder.getTitle()));
        // A fresh Document for each folder, so pages don't share rows.
        Document document = Jsoup.parse(HistoryPageFactory.LIST_TEMPLATE);
        new ResultHandler(4, this, (List) rows.getSecond()).invoke(document);
        // try-with-resources closes the stream even if the write fails, and FileOutputStream
        // truncates any existing page.
        try (FileOutputStream stream = new FileOutputStream(getFolderPage(folder))) {
            // Writes the UTF-8 bytes of the whole document, including the html element.
            stream.write(document.outerHtml().getBytes(StandardCharsets.UTF_8));
        }
    }
}
