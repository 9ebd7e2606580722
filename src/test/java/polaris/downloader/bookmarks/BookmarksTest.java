/*
 * Follows one bookmark from creation to use: a visited page is bookmarked through the browser's
 * options menu, edited in the bookmarks list's dialog, then tapped to load it in the current tab.
 * Its static helpers reach the bookmark DAO, start MainActivity, and open and read the bookmarks
 * page, and the other bookmark tests share them.
 */
package polaris.downloader.bookmarks;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import app.res2.IdResources;
import bookmarks.BookmarkListFragment;
import data.Bookmark;
import data.BookmarkFolder;
import database.BookmarkDao;
import polaris.downloader.MainActivity;
import polaris.downloader.browser.activity.FilesActivity;
import polaris.downloader.PopupMenus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job 3: a page bookmarked from the browser's menu, then edited and opened from the bookmarks page. */
@RunWith(RobolectricTestRunner.class)
public class BookmarksTest {

    static BookmarkDao bookmarks() {
        // The DAO comes from the same component the Visits helpers use, so the tests read what the
        // screens wrote.
        return Visits.component().repositoryProvider.get();
    }

    static MainActivity startBrowser() {
        // setup() takes the activity through create, start and resume, so its views and options
        // menu are ready.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)).setup().get();
    }

    /** The bottom bar's bookmarks item opens the files screen on the bookmarks page. */
    static BookmarkListFragment openBookmarksPage(MainActivity main) {
        main.findViewById(IdResources.menu_bookmark).performClick();
        FilesActivity files = Robolectric.buildActivity(FilesActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        // Idling the main looper lets the new screen's pending work run before its fragment is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return files.bookmarksFragment.bookmarksFragment;
    }

    static TextView title(RecyclerView list, int row) {
        // The row index is a child position among the list's currently attached views.
        return list.getChildAt(row).findViewById(IdResources.title);
    }

    /** The row of the list whose title is the text, or null. */
    static android.view.View row(RecyclerView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            // contentEquals compares the text character by character, so a styled CharSequence
            // from getText still matches.
            if (text.contentEquals(title(list, i).getText())) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    @Test
    public void bookmarkAddedFromTheMenuIsEditedAndOpened() {
        MainActivity main = startBrowser();
        Visits.visit(main, "http://127.0.0.1/one", "One");
        shadowOf(main).clickMenuItem(IdResources.action_add_bookmark);
        // The new bookmark lands in the root folder with the page's URL and title.
        Visits.waitFor(() -> bookmarks().getFolderContents(null).contains(
                new Bookmark("http://127.0.0.1/one", "One", 0, BookmarkFolder.ROOT)));

        BookmarkListFragment page = openBookmarksPage(main);
        RecyclerView list = page.listRoot.findViewById(IdResources.list_view);
        Visits.waitFor(() -> row(list, "One") != null);

        // The row's more button opens the popup whose edit entry brings up the dialog.
        row(list, "One").findViewById(IdResources.more).performClick();
        PopupMenus.choose(IdResources.action_edit_bookmark);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(IdResources.bookmark_title)).setText("First");
        ((EditText) dialog.findViewById(IdResources.bookmark_url)).setText("http://127.0.0.1/first");
        // The positive button saves both fields, and the list then shows a row titled First.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Visits.waitFor(() -> row(list, "First") != null);
        assertTrue(bookmarks().getFolderContents(null).contains(
                new Bookmark("http://127.0.0.1/first", "First", 0, BookmarkFolder.ROOT)));

        // Tapping the row loads its URL in the browser's current tab and finishes the files
        // screen.
        row(list, "First").performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("http://127.0.0.1/first", main.tabsManager.currentTab.getUrl());
        assertTrue(page.requireActivity().isFinishing());
    }
}
