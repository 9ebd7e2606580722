package polaris.downloader.bookmarks;

import android.app.Application;
import android.net.Uri;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

import app.dialogs.BrowserTask;
import app.dialogs.OpenMode;
import app.res2.IdResources;
import bookmarkpage.BookmarkPageFactory;
import favicon.FaviconModel;
import io.reactivex.schedulers.Schedulers;
import polaris.downloader.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 4: the history and bookmark pages are written as HTML from the run's data and opened in a tab. */
@RunWith(RobolectricTestRunner.class)
public class GeneratedPagesTest {

    static Document read(String url) {
        try {
            return Jsoup.parse(new File(Uri.parse(url).getPath()), "UTF-8");
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void historyAndBookmarkPagesListTheRows() throws Exception {
        MainActivity main = HistoryListTest.browseThreePages();
        shadowOf(main).clickMenuItem(IdResources.action_add_bookmark);
        Application app = RuntimeEnvironment.getApplication();
        File historyPage = new File(app.getFilesDir(), "history.html");

        // The browser rebuilds its history page (as after a history row is deleted from it).
        new BrowserTask(main, 1).run();
        Visits.waitFor(() -> historyPage.exists() && read("file://" + historyPage).select("#content > div").size() == 3);
        Document history = read("file://" + historyPage);
        assertEquals(Arrays.asList("Three", "Two", "One"), history.select("#content > div #title").eachText());
        assertEquals("http://127.0.0.1/one", history.select("#content a").get(2).attr("href"));

        String bookmarksUrl = (String) new BookmarkPageFactory(app, new FaviconModel(app), Schedulers.io())
                .buildPage(BookmarksTest.bookmarks()).blockingGet();
        Document bookmarks = read(bookmarksUrl);
        assertTrue(bookmarks.select("#content a").eachAttr("href").contains("http://127.0.0.1/three"));
        assertTrue(bookmarks.select("#content #title").eachText().contains("Three"));

        main.newTab(OpenMode.FOREGROUND, bookmarksUrl);
        assertEquals(bookmarksUrl, main.tabsManager.currentTab.getUrl());
    }
}
