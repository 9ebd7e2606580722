/*
 * Opens the history, bookmarks and downloads pages that the browser builds as local HTML files,
 * and checks their rows with Jsoup. open clicks a menu entry, waits for a new front tab whose URL
 * ends with the page name, and parses the file behind that URL through read. Downloads are written
 * straight into the downloads table as ContentValues rows built by download. A bookmark folder's
 * own page is also opened and shown not to count as a visit.
 */
package polaris.downloader.bookmarks;

import android.content.ContentValues;
import android.net.Uri;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import app.res2.IdResources;
import app.shared.data.DownloadDatabase;
import app.web.BrowserTab;
import data.Bookmark;
import data.BookmarkFolder;
import polaris.downloader.MainActivity;
import polaris.downloader.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the browser's menu opens the generated bookmark, download and history pages in tabs. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPagesJobTest {

    /** Picks the menu entry and waits for the new front tab to load the page it builds. */
    static Document open(MainActivity main, int itemId, String page) {
        // The tab count is taken first, so a page loaded into an existing tab fails the check
        // below.
        int tabs = main.tabsManager.tabList.size();
        // Checking the menu first means a missing entry fails here rather than as a wait that
        // never ends.
        assertNotNull(shadowOf(main).getOptionsMenu().findItem(itemId));
        shadowOf(main).clickMenuItem(itemId);
        Visits.waitFor(() -> main.tabsManager.currentTab.getUrl().endsWith("/" + page));
        assertEquals(tabs + 1, main.tabsManager.tabList.size());
        // The tab's URL points at a local file, and read parses the file at its path.
        return read(main.tabsManager.currentTab.getUrl());
    }

    static Document read(String url) {
        try {
            // The URL's path is opened as a file and parsed as UTF-8, and an IOException fails the
            // test.
            return Jsoup.parse(new File(Uri.parse(url).getPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    static ContentValues download(String uri, String file, int status, long size) {
        // Builds one downloads row from the uri, file, status and total_bytes columns.
        ContentValues row = new ContentValues();
        row.put("uri", uri);
        row.put("file", file);
        row.put("status", status);
        row.put("total_bytes", size);
        return row;
    }

    @Test
    public void theMenuOpensEachPageInATabWithItsRows() {
        MainActivity main = HistoryListTest.browseThreePages();
        // Bookmarks the current page, /three, so the bookmarks page has a row to show.
        shadowOf(main).clickMenuItem(IdResources.action_add_bookmark);
        Visits.waitFor(() -> BookmarksTest.bookmarks().getFolderContents(null).contains(
                new Bookmark("http://127.0.0.1/three", "Three", 0, BookmarkFolder.ROOT)));
        // One download finished, one still running.
        DownloadDatabase.getInstance().getWritableDb().insert("downloads", null, download("http://127.0.0.1/a.mp4", "/sdcard/Download/a.mp4", 200, 2000));
        DownloadDatabase.getInstance().getWritableDb().insert("downloads", null, download("http://127.0.0.1/b.mp4", "/sdcard/Download/b.mp4", 192, -1));

        Document history = open(main, R.id.action_history, "history.html");
        // History lists the three pages newest first, so the third link goes to /one.
        assertEquals(Arrays.asList("Three", "Two", "One"), history.select("#content #title").eachText());
        assertEquals("http://127.0.0.1/one", history.select("#content a").get(2).attr("href"));

        Document bookmarks = open(main, R.id.action_bookmarks, "bookmarks.html");
        assertTrue(bookmarks.select("#content #title").eachText().contains("Three"));
        assertTrue(bookmarks.select("#content a").eachAttr("href").contains("http://127.0.0.1/three"));

        Document downloads = open(main, IdResources.action_downloads, "downloads.html");
        // Only the finished download is listed: its 2000 bytes show as 2.0 kB, and the running one
        // with -1 bytes is left out.
        assertEquals(Collections.singletonList("a.mp4 [2.0 kB]"), downloads.select("#content #title").eachText());
        assertEquals(Collections.singletonList("http://127.0.0.1/a.mp4"), downloads.select("#content #url").eachText());
    }

    @Test
    public void aFolderHasItsOwnPageAndAPageShownIsNoVisit() {
        MainActivity main = BookmarksTest.startBrowser();
        BookmarksTest.bookmarks().addBookmark(new Bookmark("http://127.0.0.1/song", "Song", 0, new BookmarkFolder("Music")));
        Document root = open(main, R.id.action_bookmarks, "bookmarks.html");
        // The folder comes first on the root page and links to its own page, named after the
        // folder.
        assertEquals("Music", root.select("#content #title").first().text());
        String folderPage = root.select("#content a").first().attr("href");
        assertTrue(folderPage.endsWith("/Music-bookmarks.html"));
        BrowserTab tab = main.tabsManager.currentTab;
        tab.loadUrl(folderPage);
        // onPageFinished is called by hand so the sniffer handles the folder page, and the search
        // field stays empty afterwards.
        tab.sniffer.onPageFinished(tab.webView, folderPage);
        assertEquals("", main.searchView.getText().toString());
        assertEquals(Collections.singletonList("Song"), read(folderPage).select("#content #title").eachText());

        Visits.visit(main, "http://127.0.0.1/after", "After");
        // The visit after the folder page is the only history entry, so showing the generated page
        // was not recorded.
        assertEquals(Collections.singletonList("http://127.0.0.1/after"), Visits.historyUrls());
    }
}
