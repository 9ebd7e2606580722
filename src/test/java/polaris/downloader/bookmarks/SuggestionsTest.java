/*
 * Tests the address bar's suggestion dropdown. The first test uses local sources: visits and a
 * bookmark. The second uses a remote source, served by a local HttpServer whose address is written
 * into the preferences. Each test types into SearchView, waits for the adapter count, and checks
 * the order through SuggestionsAdapter.titleOf. It then shows the dropdown and clicks a row of
 * PopupMenus.popupList(), expecting the current tab to load the chosen entry.
 */
package polaris.downloader.bookmarks;

import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.res2.IdResources;
import app.suggestions.SuggestionsAdapter;
import data.Bookmark;
import data.BookmarkFolder;
import polaris.downloader.MainActivity;
import polaris.downloader.view.SearchView;
import polaris.downloader.PopupMenus;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job 5: typing in the address bar suggests matching visits, then matching bookmarks; a tap loads one. */
@RunWith(RobolectricTestRunner.class)
public class SuggestionsTest {

    @Test
    public void typedWordsSuggestVisitsAndBookmarks() {
        MainActivity main = BookmarksTest.startBrowser();
        Visits.visit(main, "http://127.0.0.1/video/one", "Video one");
        Visits.visit(main, "http://127.0.0.1/news", "News");
        Visits.visit(main, "http://127.0.0.1/video/two", "Video two");
        // A bookmark of a page not visited in this run (as the home page's most-visited menu adds them).
        main.addBookmark("Vidcast", "http://127.0.0.1/clips");
        // This Bookmark is built equal to the one addBookmark stores, so both the contains check
        // and the third-item assertion can compare by equality.
        Bookmark vidcast = new Bookmark("http://127.0.0.1/clips", "Vidcast", 0, BookmarkFolder.ROOT);
        // The visit writes and the bookmark write both finish off the main thread, so the test
        // waits for both.
        Visits.waitFor(() -> Visits.historyUrls().size() == 3 && BookmarksTest.bookmarks().getFolderContents(null).contains(vidcast));

        SearchView search = main.findViewById(IdResources.search);
        search.requestFocus();
        search.setText("Vid");
        ListAdapter adapter = search.getAdapter();
        // For "Vid" there are three matches: the two video visits, newest first, then the Vidcast
        // bookmark. News does not match.
        Visits.waitFor(() -> adapter.getCount() == 3);
        assertEquals("Video two", SuggestionsAdapter.titleOf(adapter.getItem(0)));
        assertEquals("Video one", SuggestionsAdapter.titleOf(adapter.getItem(1)));
        assertEquals(vidcast, adapter.getItem(2));

        search.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = PopupMenus.popupList();
        // Position 2 is the bookmark row, and tapping it loads the bookmark's url in the current
        // tab.
        list.performItemClick(list.getChildAt(2), 2, 2);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/clips", main.tabsManager.currentTab.getUrl());
    }

    @Test
    public void theRemoteSourcesPhrasesFollowAndATapSearchesOne() throws Exception {
        // Port 0 lets the system choose a free port; the chosen port is read back through
        // getAddress().getPort().
        com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(
                new java.net.InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/complete", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            // The reply holds the query text and the two phrases. Its last value is 1 when the
            // query string contains q=vid and 0 otherwise.
            byte[] body = ("[\"vid\",[\"video editor\",\"vidcast\"]," + (query.contains("q=vid") ? "1" : "0") + "]")
                    .getBytes(java.nio.charset.StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            MainActivity main = BookmarksTest.startBrowser();
            // The settings name the source's address: this machine.
            polaris.downloader.BrowserApp.instance.preferences.preferences.edit()
                    .putString("suggestions_url", "http://127.0.0.1:" + server.getAddress().getPort() + "/complete").commit();
            SearchView search = main.findViewById(IdResources.search);
            search.requestFocus();
            search.setText("vid");
            ListAdapter adapter = search.getAdapter();
            // The two phrases from the server come back in the order the server sent them.
            Visits.waitFor(() -> adapter.getCount() == 2);
            assertEquals("video editor", SuggestionsAdapter.titleOf(adapter.getItem(0)));

            search.showDropDown();
            shadowOf(Looper.getMainLooper()).idle();
            ListView list = PopupMenus.popupList();
            list.performItemClick(list.getChildAt(0), 0, 0);
            shadowOf(Looper.getMainLooper()).idle();
            // The tapped phrase is searched rather than opened as an address, so the resulting url
            // contains "video".
            org.junit.Assert.assertTrue(main.tabsManager.currentTab.getUrl().contains("video"));
        } finally {
            // Stopping in finally closes the server even when an assertion fails.
            server.stop(0);
        }
    }
}
