/*
 * Robolectric tests of the history page on the files screen. browseThreePages starts MainActivity
 * and records three visits through Visits. openHistoryPage follows the intent started by the
 * browser's bookmark button, builds FilesActivity from it and selects the History tab. Each test
 * then reads the RecyclerView rows or uses the delete-all action. Visits reads the shared history
 * table, and the tests wait on its rows or on view state because the list and the table change
 * after the main looper and background work run.
 */
package polaris.downloader.bookmarks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.browser.tasks.BookmarksHistoryFragment;
import app.browser.tasks.HistoryFragment;
import app.res2.IdResources;
import data.Bookmark;
import data.BookmarkFolder;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 2: the history page of the files screen, reached from the browser's bottom bar. */
@RunWith(RobolectricTestRunner.class)
public class HistoryListTest {

    /**
     * Four addresses are visited but one is empty, so only one, two and three reach the table. The
     * wait is therefore for exactly three rows.
     */
    static MainActivity browseThreePages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
        Visits.visit(main, "http://127.0.0.1/one", "One");
        // An empty address is not written to history, and Visits.visit does not wait for a write
        // when the address is blank.
        Visits.visit(main, "", "Blank");
        Visits.visit(main, "http://127.0.0.1/two", "Two");
        Visits.visit(main, "http://127.0.0.1/three", "Three");
        Visits.waitFor(() -> Visits.historyUrls().size() == 3);
        return main;
    }

    /** The browser's bottom bar opens the files screen on its bookmarks page; the History tab is chosen. */
    static HistoryFragment openHistoryPage(MainActivity main) {
        // Under Robolectric the click only records the started intent. The test checks that the
        // intent targets FilesActivity, then builds that activity from it by hand.
        main.findViewById(IdResources.menu_bookmark).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(FilesActivity.class.getName(), intent.getComponent().getClassName());
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class, intent).setup().get();
        ((TabLayout) files.findViewById(IdResources.tabLayout)).getTabAt(1).select();
        // Tab 1 is History and tab 0 is the bookmarks page. Idling lets the tab switch attach the
        // history fragment, so rootView is set before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        BookmarksHistoryFragment page = files.bookmarksFragment;
        assertNotNull(page.historyFragment.rootView);
        return page.historyFragment;
    }

    @Test
    public void newestVisitsAreListedAndATapOpensThePage() {
        MainActivity main = browseThreePages();
        HistoryFragment history = openHistoryPage(main);
        RecyclerView list = history.rootView.findViewById(IdResources.list_view);
        // Rows are bound after the data loads, so the test waits for all three children before
        // reading them.
        Visits.waitFor(() -> list.getChildCount() == 3);

        // Row 0 holds the newest visit (Three) and row 2 the oldest (one), so the list runs newest
        // first.
        assertEquals("Three", ((TextView) list.getChildAt(0).findViewById(IdResources.title)).getText().toString());
        assertEquals("http://127.0.0.1/one", ((TextView) list.getChildAt(2).findViewById(IdResources.subtitle)).getText().toString());
        // The tab count is taken before the tap so the assertion can check that exactly one tab
        // was added.
        int tabs = main.tabsManager.tabList.size();
        list.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(tabs + 1, main.tabsManager.tabList.size());
        assertEquals("http://127.0.0.1/two", main.tabsManager.currentTab.getUrl());
        // After opening the page in a new browser tab, the files screen finishes itself.
        assertTrue(history.requireActivity().isFinishing());
    }

    @Test
    public void deleteAllEmptiesHistoryAfterConfirming() {
        MainActivity main = browseThreePages();
        HistoryFragment history = openHistoryPage(main);
        RecyclerView list = history.rootView.findViewById(IdResources.list_view);
        Visits.waitFor(() -> list.getChildCount() == 3);

        // The delete-all button belongs to the activity's layout, not the fragment, so it is found
        // through requireActivity.
        history.requireActivity().findViewById(IdResources.delete_all).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Clearing finishes off the main thread. The test waits until the table is empty and the
        // fragment has switched to its empty view.
        Visits.waitFor(() -> Visits.historyUrls().isEmpty() && history.emptyView.getVisibility() == View.VISIBLE);

        assertEquals(View.GONE, list.getVisibility());
        assertEquals(RuntimeEnvironment.getApplication().getString(app.res2.StringResources2.no_history), history.emptyText.getText().toString());
        // With no history left, delete-all is disabled.
        assertFalse(history.requireActivity().findViewById(IdResources.delete_all).isEnabled());
    }

    @Test
    public void deleteAllComesBackOnTheBookmarksPageThatStillHasBookmarks() {
        MainActivity main = browseThreePages();
        // A bookmark is stored directly so that the bookmarks page has content when the test
        // returns to it.
        BookmarksTest.bookmarks().addBookmark(new Bookmark("http://127.0.0.1/kept", "Kept", 0, BookmarkFolder.ROOT));
        HistoryFragment history = openHistoryPage(main);
        View deleteAll = history.requireActivity().findViewById(IdResources.delete_all);
        deleteAll.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The wait keeps the deleteAll reference from before the click, because the same button is
        // checked again after the tab switch.
        Visits.waitFor(() -> Visits.historyUrls().isEmpty() && !deleteAll.isEnabled());

        ((TabLayout) history.requireActivity().findViewById(IdResources.tabLayout)).getTabAt(0).select();
        // Back on tab 0, which still holds a bookmark, the same button is enabled again.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(deleteAll.isEnabled());
    }
}
