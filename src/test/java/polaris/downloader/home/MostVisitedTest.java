/*
 * Drives the most-visited list under the grid on the main screen. History rows are saved through
 * the activity, message 119 is posted to the UI handler to refresh the list, and waitFor polls
 * until the database and the RecyclerView agree. choose() opens a row's overflow menu, finds the
 * popup through Robolectric's window-manager shadow and taps the entry with a given id. The tests
 * check bookmarking, deleting, opening tabs in the background and in front, clearing with
 * confirmation, and that the home page scrolls once the list no longer fits.
 */
package polaris.downloader.home;

import android.app.Dialog;
import android.view.View;
import android.content.Context;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;

import app.res2.IdResources;
import app.web.BrowserTab;
import polaris.downloader.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

/** The most-visited list under the grid: rows from history, opened, handled by their menu, cleared. */
@RunWith(RobolectricTestRunner.class)
public class MostVisitedTest {
    /**
     * Fixed addresses used as history keys and as the expected tab URLs.
     */
    private static final String CLIPS = "http://127.0.0.1:9/clips";
    private static final String SONGS = "http://127.0.0.1:9/songs";

    private static RecyclerView list(MainActivity main) {
        // The whole window is laid out first so the rows exist. The list is read from homeView on
        // every call because it may not exist yet, which the waits below check for.
        HomeRun.layout(main);
        return main.homeView.mostVisitList;
    }

    private static void choose(MainActivity main, int row, int item) {
        // row is a child index among the laid-out rows, not an adapter position.
        list(main).getChildAt(row).findViewById(IdResources.more).performClick();
        HomeRun.settle();
        // the popup's list is the last window added; its entry with the item's id is tapped
        List<View> windows = ((ShadowWindowManagerImpl) Shadow.extract(main.getSystemService(Context.WINDOW_SERVICE))).getViews();
        // find() searches that window's view tree. A null result would make the loop below throw.
        ListView entries = find(windows.get(windows.size() - 1));
        for (int i = 0; i < entries.getAdapter().getCount(); i++) {
            if (((MenuItem) entries.getAdapter().getItem(i)).getItemId() == item) {
                entries.performItemClick(null, i, i);
            }
        }
        HomeRun.settle();
    }

    /**
     * Depth-first search, children in order, that returns the first ListView, or null when the
     * tree has none. The loop re-checks for ViewGroup on each pass, so a plain view that is not a
     * ListView returns null at once.
     */
    private static ListView find(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = find(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void rowsOpenTheirMenuWorksAndClearEmptiesTheList() {
        MainActivity main = HomeRun.start().get();
        main.saveHistory("Clips", CLIPS);
        // Each save is awaited before the next, so the rows are written in a known order.
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 1);
        main.saveHistory("Songs", SONGS);
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 2);
        // The third save repeats the first URL. The list still shows two rows, with Clips at the
        // top.
        main.saveHistory("Clips", CLIPS);
        HomeRun.settle();
        // the screen's "history changed" message refreshes the list
        main.getUiHandler().sendEmptyMessage(119);
        HomeRun.waitFor(() -> main.homeView.mostVisitList != null && list(main).getChildCount() == 2);
        assertEquals("Clips", ((TextView) list(main).getChildAt(0).findViewById(IdResources.title)).getText().toString());

        // the menu adds a bookmark, and deletes the row from history and the list
        choose(main, 1, IdResources.action_add_bookmark);
        HomeRun.waitFor(() -> HomeRun.bookmarked(SONGS));
        choose(main, 1, IdResources.action_delete);
        // Both the history table and the adapter must drop to one item before the laid-out list is
        // checked.
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 1 && main.homeView.mostVisitAdapter.getItemCount() == 1);
        HomeRun.waitFor(() -> list(main).getChildCount() == 1);

        // it opens a tab behind the shown one; a tap opens the page in the shown tab; the menu opens one in front
        BrowserTab home = main.getTabManager().currentTab;
        // Row 0 is now Clips, the only row left. Opening it in the background adds a second tab
        // and keeps the current one.
        choose(main, 0, IdResources.action_open_background);
        assertEquals(2, main.getTabManager().size());
        assertSame(home, main.getTabManager().currentTab);
        // A plain tap loads the page into the tab kept as current.
        list(main).getChildAt(0).performClick();
        assertEquals(CLIPS, home.getUrl());
        // Opening from the menu adds a third tab and makes it current, with the same URL.
        choose(main, 0, IdResources.action_open_new_tab);
        assertEquals(3, main.getTabManager().size());
        assertNotSame(home, main.getTabManager().currentTab);
        assertEquals(CLIPS, main.getTabManager().currentTab.getUrl());

        // clear asks first; yes empties history and hides the list
        main.homeView.titleRightImage.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((android.app.AlertDialog) dialog).getButton(android.app.AlertDialog.BUTTON_POSITIVE).performClick();
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 0);
        // The disabled state is waited on separately after the history reaches zero rows.
        HomeRun.waitFor(() -> !main.homeView.titleRightImage.isEnabled());
        assertEquals(View.GONE, main.homeView.mostVisitList.getVisibility());
        assertFalse(main.homeView.titleRightImage.isEnabled());
    }

    @Test
    public void everyRowShowsAndTheHomePageScrolls() {
        MainActivity main = HomeRun.start().get();
        // Five distinct URLs give five rows.
        for (int i = 1; i <= 5; i++) {
            main.saveHistory("Page " + i, "http://127.0.0.1:9/page" + i);
        }
        HomeRun.waitFor(() -> HomeRun.historyCount(main) == 5);
        main.getUiHandler().sendEmptyMessage(119);
        // Waits on the adapter rather than on the views, since the rows are only laid out
        // afterwards.
        HomeRun.waitFor(() -> main.homeView.mostVisitAdapter != null && main.homeView.mostVisitAdapter.getItemCount() == 5);
        HomeRun.settle();

        // laid out by the window at the screen's own size, where the list does not fit below the grid
        assertEquals(5, main.homeView.mostVisitList.getChildCount());
        assertTrue(main.homeView.getChildAt(0).canScrollVertically(1));
    }
}
