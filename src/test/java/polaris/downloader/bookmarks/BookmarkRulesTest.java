/*
 * Checks the rules behind the history and bookmark screens, working through MainActivity, the
 * history and bookmark list fragments and the bookmark DAO. Pages are visited with the Visits
 * helpers. Rows are driven through their more button or a long click, with PopupMenus.choose
 * picking the menu entry. Every asynchronous change is awaited with Visits.waitFor before it is
 * checked. Row order matters throughout: history lists the newest visit first, and bookmark
 * folders come before bookmarks.
 */
package polaris.downloader.bookmarks;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import app.browser.tasks.HistoryFragment;
import app.res2.IdResources;
import bookmarks.BookmarkListFragment;
import data.Bookmark;
import data.BookmarkFolder;
import data.HistoryItem;
import database.BookmarkDao;
import history.BookmarkLoader;
import polaris.downloader.MainActivity;
import polaris.downloader.PopupMenus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the history and bookmark jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkRulesTest {

    @Test
    @SuppressWarnings("unchecked")
    public void revisitsCountAndMostVisitedComeFirst() throws Exception {
        MainActivity main = BookmarksTest.startBrowser();
        Visits.visit(main, "http://127.0.0.1/a", "A");
        Visits.visit(main, "http://127.0.0.1/b", "B");
        // Revisiting /a updates its row rather than adding one, so history holds two URLs with /a,
        // the latest, first.
        Visits.visit(main, "http://127.0.0.1/a", "A again");
        Visits.waitFor(() -> Visits.historyUrls().equals(List.of("http://127.0.0.1/a", "http://127.0.0.1/b")));

        // The most-visited list puts /a first, with the title of its latest visit and a count of
        // 2, ahead of /b with a count of 1.
        List<HistoryItem> mostVisited = (List<HistoryItem>) new BookmarkLoader(Visits.history(), 1).call();
        assertEquals("A again", mostVisited.get(0).title);
        assertEquals(2, mostVisited.get(0).visitCount);
        assertEquals(1, mostVisited.get(1).visitCount);
    }

    @Test
    public void historyRowMenuOpensBookmarksAndDeletes() {
        MainActivity main = HistoryListTest.browseThreePages();
        HistoryFragment history = HistoryListTest.openHistoryPage(main);
        RecyclerView list = history.rootView.findViewById(IdResources.list_view);
        // The three pages give three rows, newest first: three, two, one.
        Visits.waitFor(() -> list.getChildCount() == 3);
        int tabs = main.tabsManager.tabList.size();

        // Row 2 is /one, and opening it in the background adds a tab while keeping the history
        // screen open.
        list.getChildAt(2).findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.action_open_background);
        assertEquals(tabs + 1, main.tabsManager.tabList.size());
        assertFalse(history.requireActivity().isFinishing());

        // A long click on row 0 opens the same menu, used here to bookmark /three into the root
        // folder.
        list.getChildAt(0).performLongClick();
        PopupMenus.choose(IdResources.action_add_bookmark);
        Visits.waitFor(() -> BookmarksTest.bookmarks().getFolderContents(null)
                .contains(new Bookmark("http://127.0.0.1/three", "Three", 0, BookmarkFolder.ROOT)));

        // Deleting row 1 removes /two, which leaves /three and /one in that order.
        list.getChildAt(1).findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.action_delete);
        Visits.waitFor(() -> list.getChildCount() == 2);
        assertEquals(List.of("http://127.0.0.1/three", "http://127.0.0.1/one"), Visits.historyUrls());
    }

    @Test
    public void bookmarksAreUniqueAndFoldersOpenAndDelete() {
        BookmarkDao dao = BookmarksTest.bookmarks();
        MainActivity main = BookmarksTest.startBrowser();
        assertTrue(dao.addBookmark(new Bookmark("http://127.0.0.1/v/", "V", 0, new BookmarkFolder("Clips"))));
        Bookmark w = new Bookmark("http://127.0.0.1/w", "W", 1, new BookmarkFolder("Clips"));
        assertTrue(dao.addBookmark(w));
        // The same page with or without its trailing slash is saved once.
        assertFalse(dao.addBookmark(new Bookmark("http://127.0.0.1/v", "V2", 0, BookmarkFolder.ROOT)));

        BookmarkListFragment page = BookmarksTest.openBookmarksPage(main);
        RecyclerView list = page.listRoot.findViewById(IdResources.list_view);
        // Waits for the folder row before checking the order.
        Visits.waitFor(() -> BookmarksTest.row(list, "Clips") != null);
        // Folders come first.
        assertEquals("Clips", BookmarksTest.title(list, 0).getText().toString());

        // Opening the folder sets currentFolder and shows its two bookmarks.
        BookmarksTest.row(list, "Clips").performClick();
        Visits.waitFor(() -> "Clips".equals(page.folderState.currentFolder) && list.getChildCount() == 2);
        // V, added with 0 in the third argument, is listed before W, added with 1.
        assertEquals("V", BookmarksTest.title(list, 0).getText().toString());
        BookmarksTest.row(list, "W").findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.action_delete);
        // The delete is done only when both the adapter and the DAO no longer hold W.
        Visits.waitFor(() -> page.listAdapter.items.size() == 1 && !dao.getFolderContents("Clips").contains(w));
        // Back inside a folder returns to the root list instead of leaving the screen.
        page.requireActivity().onBackPressed();
        Visits.waitFor(() -> page.folderState.currentFolder == null && BookmarksTest.row(list, "Clips") != null);

        BookmarksTest.row(list, "Clips").findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.action_delete);
        // Deleting the folder row removes the folder from the root contents, and the adapter must
        // again match the root's size.
        Visits.waitFor(() -> !dao.getFolderContents(null).contains(new BookmarkFolder("Clips"))
                && page.listAdapter.items.size() == dao.getFolderContents(null).size());
        // The list is shown again without the folder, or the empty state when nothing is left.
        assertTrue(list.getVisibility() == View.GONE || BookmarksTest.row(list, "Clips") == null);
        // The folder's remaining bookmark, V, goes with it.
        assertTrue(dao.getFolderContents("Clips").isEmpty());
        assertFalse(page.requireActivity().isFinishing());
    }
}
